/*
 * Maps each prepared DownloadTask to an Observable driven by the manager's inner DownloadEmitter,
 * so flatMap in DownloadManager2.download turns one task into its stream of progress updates.
 */
package com.wellebex.mobile.daxd.utils.download;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class CreateDownloadFlow implements Function<DownloadTask, ObservableSource<DownloadTask>> {
    final DownloadManager2 manager;

    CreateDownloadFlow(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public ObservableSource<DownloadTask> apply(DownloadTask downloadTask) {
        return Observable.create(manager.new DownloadEmitter(downloadTask));
    }
}
