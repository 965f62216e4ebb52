package com.wellebex.mobile.daxd.utils.download;

import e.a.d.g_2;

class NotDownloadingFilter implements g_2<String> {
    final DownloadManager2 manager;

    NotDownloadingFilter(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public boolean test(String s) {
        return !manager.calls.containsKey(s);
    }
}
