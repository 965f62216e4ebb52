/*
 * Downloads an update APK with the system DownloadManager and opens the installer when it
 * finishes. startDownload deletes any old file at the target path, enqueues the request and keeps
 * its id, and registers DownloadReceiver for completion. For forced updates it also shows a
 * progress dialog that DownloadProgressObserver updates. Both inner classes read the shared
 * downloadManager, downloadId, updateInfo and progressDialog fields, so startDownload must run
 * before either callback. On completion, release closes the dialog and unregisters both listeners;
 * the file URI is then resolved to a path and passed to a view intent.
 */
package com.wellebex.mobile.daxd.ui.update;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.wellebex.mobile.daxd.utils.LogUtils;

import java.io.File;

public class UpdateDownloader {

    private static UpdateDownloader instance;

    /**
     * Lazily creates one shared instance, so the fields below carry over from one download to the
     * next.
     */
    public static UpdateDownloader getInstance() {
        if (instance == null) {
            instance = new UpdateDownloader();
        }
        return instance;
    }

    // 要下载的地址
    private String downloadUrl;
    // 下载的apk名字
    private String apkName = "update.apk";
    // 通知栏标题
    private String title = "正在更新";
    // 保存地址
    private String saveDir = "/wellebex/apk/";
    private UpdateInfo updateInfo;


    /**
     * Observed with descendants included, so a change to any row under this URI triggers onChange.
     */
    private Uri downloadsUri = Uri.parse("content://downloads/my_downloads");

    // 声明系统的下载服务
    private DownloadManager downloadManager;
    // 广播接受者，监听下载完成情况
    private DownloadReceiver downloadReceiver;
    // 表示下载ID
    private long downloadId;

    private DownloadProgressObserver downloadObserver;

    /**
     * 获取文件路径从uri
     */
    private String getPathFromUri(Context ctx, Uri uri) {

        // Turns a download URI into a file path. A null URI gives null, and no scheme or the file
        // scheme gives the URI's path. The content scheme gives the DATA column of the first row
        // when present; any other scheme gives null.
        String uriString = null;

        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

            ContentResolver contentResolver = ctx.getContentResolver();
            Cursor cursor = contentResolver.query(uri, new String[]{MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                //获取文件路径
                if (cursor.moveToFirst()) {
                    int pathIndex = cursor.getColumnIndex(MediaColumns.DATA);
                    if (pathIndex > -1) {
                        uriString = cursor.getString(pathIndex);
                    }
                }
                // Closed whenever the query returned a cursor, whether or not a row was found.
                cursor.close();
            }
            return uriString;
        }
        return null;
    }

    /**
     * 通过文件获得其文件类型
     */
    @SuppressLint("DefaultLocale")
    private String getMimeType(File file) {
        String name = file.getName();
        // Takes the text after the last dot and lowercases it, so "update.apk" gives "apk". A name
        // without a dot yields the whole name, because lastIndexOf returns -1 and the substring
        // starts at 0.
        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }

    /**
     * Only failure acts: the entry is removed from DownloadManager and the progress dialog is
     * closed. Paused and all other statuses change nothing.
     */
    private void handleDownloadStatus(int dStatus) {
        switch (dStatus) {
            case DownloadManager.STATUS_PAUSED:
                // 下载暂停
                break;
            case DownloadManager.STATUS_FAILED:
                // 下载失败
                downloadManager.remove(downloadId);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    private void openDownloadedFile(Context ctx, String path) {
        // A null path and a missing file both end in the failure toast.
        File file = path != null ? new File(path) : null;
        if (file != null && file.exists()) {
            openApk(file, ctx);
        } else {
            Toast.makeText(ctx, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void openApk(File file, Context ctx) {
        LogUtils.warn("打开安装");
        Intent intent = new Intent();
        // NEW_TASK is needed to start an activity from a non-Activity context, such as the one the
        // receiver gets.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            LogUtils.warn("sdk > 24 - 7.0");
            Uri uriForFile = FileProvider.getUriForFile(ctx,
                    ctx.getApplicationContext().getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, ctx.getContentResolver().getType(uriForFile));
        } else {
            intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        }
        // If no app can handle the intent, the exception is caught and the user sees a toast.
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean deleteFile(String path) {
        SecurityManager checker = new SecurityManager();
        File file = new File(path);
        checker.checkDelete(path);
        // Only regular files are deleted; directories and missing paths return false.
        if (file.isFile()) {
            file.delete();
            return true;
        }
        return false;
    }

    private int[] queryDownloadProgress(long downloadId) {

        // Result layout is {bytes so far, total bytes, status}; with no matching row it stays {-1,
        // -1, 0}. DownloadManager also reports a total of -1 while the size is unknown.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        Query query = new Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);

            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

            }
        } finally {
            // Runs in finally, so the cursor is closed even when a column lookup throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    /**
     * Created only for forced downloads, which is why handleDownloadStatus and release check it
     * for null.
     */
    private ProgressDialog progressDialog;

    @SuppressLint("InlinedApi")
    private void showProgressDialog(Context context) {
        // Material dialog theme from Lollipop on, Holo light below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so a forced download's dialog stays until the download ends or fails.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("正在更新");
        progressDialog.setProgress(0);
        // Progress and max are shown in kilobytes; the observer sets max later, once the total
        // size is known.
        progressDialog.setProgressNumberFormat("%1d kb/%2d kb");

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 释放资源
     */
    public void release(Context context) {
        // Called from DownloadReceiver before the installer opens; each step is skipped when its
        // object was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
        }
        if(downloadObserver != null){
            context.getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    public void startDownload(Context context, UpdateInfo info) {
        LogUtils.warn("开始下载");
        //强制更新时，显示弹出进度条
        this.downloadUrl = info.getDownloadUrl();
        // saveDir and apkName come from info, whose defaults are "/wellebex/apk/" and
        // "update.apk".
        this.saveDir = info.getSaveDir();
        this.apkName = info.getApkName();
        this.updateInfo = info;
        this.title = info.getTitle();
        // With those defaults the file is the external storage root plus
        // "/wellebex/apk/update.apk", the same place setDestinationInExternalPublicDir writes to
        // below.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + saveDir + apkName;
        LogUtils.warn("下载路径:" + filePath);
        File path = new File(filePath);
        // 如果要保存的文件已经存在，则删除旧文件，以免弹出提示系统询问是否替换
        if (path.exists()) {
            deleteFile(filePath);
        }
        //获取系统下载服务
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //注册广播接收器,并且设置 IntentFilter = DownloadManager.ACTION_DOWNLOAD_COMPLETE
        downloadReceiver = new DownloadReceiver();
        Request request = new Request(Uri.parse(downloadUrl));
        // 设置在哪些网络下进行下载
        request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
        // 禁止漫游时下载
        request.setAllowedOverRoaming(false);
        // 设置MIME类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The extension comes from the URL, so a URL ending in ".apk" looks up "apk".
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);
        // 设置在下载过程中显示通知栏
        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
        // 在系统下载界面中可见
        request.setVisibleInDownloadsUi(true);
        // sdcard的目录下的下载路径
        request.setDestinationInExternalPublicDir(saveDir, apkName);
        // 通知栏标题
        request.setTitle(title);
        // The id is kept so the observer can query this download's progress and the failure branch
        // can remove it.
        downloadId = downloadManager.enqueue(request);
        //注册广播接收者，监听下载状态
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //注册 Observer
        if (info.isForced()) {
            // Only forced updates get the blocking progress dialog and the observer; optional ones
            // rely on the system notification.
            showProgressDialog(context);
            downloadObserver = new DownloadProgressObserver(null);
            context.getContentResolver().registerContentObserver(downloadsUri, true, downloadObserver);
        }else{
            Toast.makeText(context, "正在下载，请稍后！",Toast.LENGTH_SHORT).show();
        }
    }

    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // release runs first, so this receiver is unregistered before the installer opens.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                release(context);
                LogUtils.warn("下载完成监听回调");
                // Uses the id from the broadcast, not downloadId, with -1 when the extra is
                // missing; if DownloadManager has no file URI for that id, nothing is opened.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadManager.getUriForDownloadedFile(id) != null) {
                    openDownloadedFile(context, getPathFromUri(context, downloadManager.getUriForDownloadedFile(id)));
                }
            }
        }
    }

    class DownloadProgressObserver extends ContentObserver {



        public DownloadProgressObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Queries the stored id again on every change notification under the observed URI.
            int[] bytesAndStatus = queryDownloadProgress(downloadId);

            // Integer division to kilobytes: 1536000 bytes gives 1500, and an unknown total of -1
            // becomes 0, which the check below skips.
            int currentKb = bytesAndStatus[0] / 1024;
            int totalKb = bytesAndStatus[1] / 1024;
            int status = bytesAndStatus[2];

            // Max and progress are set only once a positive total is known.
            if (updateInfo.forced && totalKb > 0) {
                progressDialog.setMax(totalKb);
                progressDialog.setProgress(currentKb);
            }

            handleDownloadStatus(status);
        }
    }
}
