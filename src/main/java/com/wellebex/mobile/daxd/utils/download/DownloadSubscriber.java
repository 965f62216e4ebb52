package com.wellebex.mobile.daxd.utils.download;

import com.wellebex.mobile.daxd.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.wellebex.yr.universal.library.d.CodedValue;

import org.greenrobot.eventbus.EventBus;

public class DownloadSubscriber implements Observer<DownloadTask> {

    public Disposable disposable;

    public DownloadTask task;

    public void postEvent() {
        CodedValue<DownloadTask> event = new CodedValue<DownloadTask>(8215, task);
        EventBus.getDefault().post(event);
    }

    /**
     * Receives the download progress and posts it as "download".
     *
     * @param value the current download task
     */
    @Override
    public void onNext(DownloadTask value) {
        task = value;
        task.setDirectory("download");
        postEvent();
    }

    /**
     * Keeps the handle that can cancel the subscription.
     *
     * @param d the subscription handle
     */
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    /**
     * Marks the task as "error" if its request is still running, otherwise as "pause".
     *
     * @param e the exception encountered
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.debugWithTag("download", "onError");
        if (task == null) {
            return;
        }
        if (DownloadManager2.getInstance().isDownloading(task.getUrl())) {
            DownloadManager2.getInstance().cancel(task.getUrl());
            task.setDirectory("error");
        }
        else {
            task.setDirectory("pause");
        }
        postEvent();
    }

    /**
     * Marks the task as "over" when the download has finished.
     */
    @Override
    public void onComplete() {
        LogUtils.debugWithTag("download", "onComplete");
        if (task != null) {
            task.setDirectory("over");
            postEvent();
        }
    }
}
