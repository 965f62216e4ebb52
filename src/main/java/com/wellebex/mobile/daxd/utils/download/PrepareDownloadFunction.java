/*
 * Hands the task built by CreateTaskFunction to DownloadManager2.prepare; the input is typed
 * Object and cast, so any other element fails.
 */
package com.wellebex.mobile.daxd.utils.download;

import io.reactivex.functions.Function;

class PrepareDownloadFunction implements Function<Object, DownloadTask> {
    final DownloadManager2 manager;

    PrepareDownloadFunction(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public DownloadTask apply(Object o) {
        return manager.prepare((DownloadTask) o);
    }
}
