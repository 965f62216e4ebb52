/*
 * Downloads files over HTTP into StoragePaths.rootDir, resuming partial files, and reports
 * progress as an RxJava stream. download() chains a running-URL filter, a content-length lookup,
 * prepare() to pick the file and resume offset, and DownloadEmitter to stream the body. Updates
 * are delivered to a DownloadSubscriber on the main thread. The calls map is keyed by URL, and
 * each access in this class synchronizes on it; it lets isDownloading, cancel and the emitter see
 * and stop running transfers.
 */
package com.wellebex.mobile.daxd.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import com.wellebex.mobile.daxd.constant.StoragePaths;
import com.wellebex.mobile.daxd.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager2 {

    // 避免无谓创建,且可以多线程
    private static final AtomicReference<DownloadManager2> instance = new AtomicReference<>();

    private OkHttpClient client = new OkHttpClient.Builder().build();

    /**
     * Holds each URL's Call only while its transfer runs.
     */
    HashMap<String, Call> calls = new HashMap<>();

    private DownloadManager2() {}

    /**
     * If the total length is known and the file already holds at least that many bytes, this tries
     * name(1).ext, name(2).ext and so on, each built from the original name. For example, with a
     * total of 1000, a.apk at 1000 bytes and a(1).apk at 400, the task gets a(1).apk and resumes
     * at 400.
     */
    DownloadTask prepare(DownloadTask downloadTask) {
        String filename = downloadTask.getFileName();
        long length = downloadTask.getTotalLength();
        long downloadedLength;
        File dir = new File(StoragePaths.rootDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        int index = 1;
        File file = new File(StoragePaths.rootDir, filename);
        if (file.exists()) {
            downloadedLength = file.length();
        }
        else {
            downloadedLength = 0;
        }
        // 解决文件命名重复问题
        while (length >= 0 && downloadedLength >= length) {
            int writeIndex = filename.lastIndexOf(".");
            String newName;
            // 不带后缀名的文件
            if (writeIndex == -1) {
                newName = filename + "(" + index + ")";
            }
            else {
                String prev = filename.substring(0, writeIndex);
                String subs = filename.substring(writeIndex);
                StringBuilder builder = new StringBuilder(prev);
                newName = builder.append("(").append(index).append(")")
                        .append(subs)
                        .toString();
            }
            file = new File(StoragePaths.rootDir, newName);
            downloadedLength = file.length();
            index++;
        }
        downloadTask.setDownloadedLength(downloadedLength);
        downloadTask.setFileName(file.getName());
        return downloadTask;
    }

    /**
     * If two threads race, only the successful compareAndSet installs its instance; the loser
     * loops and returns that one.
     */
    public static DownloadManager2 getInstance() {
        for (; ; ) {
            DownloadManager2 instance1 = instance.get();
            if (instance1 != null) {
                return instance1;
            }

            instance1 = new DownloadManager2();
            if (instance.compareAndSet(null, instance1)) {
                return instance1;
            }
        }
    }

    /**
     * 将字符串url转换为下载项
     *
     * @param url 文件下载地址
     */
    final DownloadTask createTask(String url) {
        DownloadTask item = new DownloadTask(url);
        item.setTotalLength(fetchContentLength(url));
        String fileName = FileUtils.getFileName(url);
        item.setFileName(fileName);
        return item;
    }

    /**
     * Blocking GET for the declared body length; a failed response, an I/O error or a length of 0
     * all give -1, OkHttp's value for unknown.
     */
    private long fetchContentLength(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long length = response.body().contentLength();
                response.close();
                // 包含了-1
                return length != 0 ? length : -1;
            }
            if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 下载控制
     */
    public void download(String url) {
        // subscribeOn(io) keeps the blocking lookup and transfer off the caller's thread;
        // observeOn delivers updates on the main thread.
        Observable.just(url)
                .filter(new NotDownloadingFilter(this))
                .map(new CreateTaskFunction(this))
                .map(new PrepareDownloadFunction(this))
                .flatMap(new CreateDownloadFlow(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DownloadSubscriber());
    }

    public boolean isDownloading(String url) {
        synchronized (calls) {
            return calls.containsKey(url);
        }
    }

    /**
     * Removing the entry before cancelling makes DownloadSubscriber.onError treat the resulting
     * failure as a pause.
     */
    public void cancel(String url) {
        Call call;
        synchronized (calls) {
            call = calls.get(url);
            calls.remove(url);
        }
        if (call != null) {
            call.cancel();
        }
    }

    class DownloadEmitter implements ObservableOnSubscribe<DownloadTask> {

        private DownloadTask task;

        public DownloadEmitter(DownloadTask task) {
            this.task = task;
        }

        /**
         * Downloads the remaining range of the file and reports progress.
         *
         * @param emitter the emitter that receives the download progress
         * @throws Exception on error
         */
        @Override
        public void subscribe(ObservableEmitter<DownloadTask> emitter) throws Exception {
            String url = task.getUrl();
            long downloadLength = task.getDownloadedLength();
            long totalLength = task.getTotalLength();
            emitter.onNext(task);
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadLength + "-" + totalLength)
                    .url(url)
                    .build();
            Call call = client.newCall(request);
            synchronized (calls) {
                calls.put(url, call);
            }
            File file = new File(StoragePaths.rootDir, task.getFileName());
            InputStream is = null;
            byte[] buff = new byte[2048];
            int len;
            FileOutputStream fos = null;
            try {
                Response response = call.execute();
                if (!response.isSuccessful()) {
                    response.close();
                    // The thrown exception reaches the subscriber's onError while the call is
                    // still in the map, so the task is cancelled and marked error.
                    throw new IOException("Unexpected response code " + response.code());
                }
                // 206 means the range was honoured and the file is appended to. Any other success
                // status carries the whole file, so the count restarts at zero and the file is
                // overwritten.
                boolean append = response.code() == 206;
                if (!append) {
                    downloadLength = 0;
                    task.setDownloadedLength(0);
                }
                is = response.body().byteStream();
                fos = new FileOutputStream(file, append);
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                    downloadLength += len;
                    task.setDownloadedLength(downloadLength);
                    // The same task object is re-emitted after each read of up to 2048 bytes.
                    emitter.onNext(task);
                }
                fos.flush();
                // 下载完成
                synchronized (calls) {
                    calls.remove(url);
                }
            } finally {
                // The finally closes both streams whether the read succeeded or threw; onComplete
                // follows only a full read.
                StreamUtils.close(is, fos);
            }
            emitter.onComplete();
        }
    }
}
