package com.wellebex.mobile.daxd.utils.download;

import e.a.d.e_2;

class CreateTaskFunction implements e_2<String, DownloadTask> {
    final DownloadManager2 manager;

    CreateTaskFunction(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public DownloadTask apply(String url) {
        return manager.createTask(url);
    }
}
