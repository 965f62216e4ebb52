package com.wellebex.mobile.daxd.utils.download;

import e.a.d.e_2;

class PrepareDownloadFunction implements e_2<Object, DownloadTask> {
    final DownloadManager2 manager;

    PrepareDownloadFunction(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public DownloadTask apply(Object o) {
        return manager.prepare((DownloadTask) o);
    }
}
