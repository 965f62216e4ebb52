/*
 * Pipeline step that turns a URL into a DownloadTask through DownloadManager2.createTask, which
 * makes a blocking network call.
 */
package com.wellebex.mobile.daxd.utils.download;

import io.reactivex.functions.Function;

class CreateTaskFunction implements Function<String, DownloadTask> {
    final DownloadManager2 manager;

    CreateTaskFunction(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public DownloadTask apply(String url) {
        return manager.createTask(url);
    }
}
