package com.wellebex.mobile.daxd.utils.download;

import e.a.c_2;
import e.a.d.e_2;
import e.a.f_2;

class CreateDownloadFlow implements e_2<DownloadTask, f_2<DownloadTask>> {
    final DownloadManager2 manager;

    CreateDownloadFlow(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public f_2<DownloadTask> apply(DownloadTask downloadTask) {
        return c_2.a(manager.new DownloadEmitter(downloadTask));
    }
}
