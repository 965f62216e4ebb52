/*
 * Pipeline filter that passes a URL only when DownloadManager2 has no running call registered for
 * it.
 */
package com.wellebex.mobile.daxd.utils.download;

import io.reactivex.functions.Predicate;

class NotDownloadingFilter implements Predicate<String> {
    final DownloadManager2 manager;

    NotDownloadingFilter(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public boolean test(String s) {
        return !manager.isDownloading(s);
    }
}
