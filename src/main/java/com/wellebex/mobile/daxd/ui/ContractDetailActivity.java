/*
 * Shows a contract file inside a TbsReaderView. After storage permission is granted in onCreate,
 * it opens a local copy under StoragePaths.rootDir if one exists. Otherwise it asks
 * DownloadManager2 to download contractUrl. When the download finishes, an event bus message with
 * code 8215 reaches handleEvent, then onDownloadEvent. That method checks the URL and opens the
 * saved file, or shows an error toast. deliverResult handles a separate protocol response by
 * opening its URL in WebActivity.
 */
package com.wellebex.mobile.daxd.ui;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.constant.StoragePaths;
import com.wellebex.mobile.daxd.utils.FileUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.utils.download.DownloadManager2;
import com.wellebex.mobile.daxd.utils.download.DownloadTask;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * @description  合同预览界面
 */
public class ContractDetailActivity extends BaseActivity {

    private TbsReaderView readerView;
    private FrameLayout container;
    /**
     * This is the file URL from the "BUNDLE_KEY_URL" extra. It is used both to name the local file
     * and to pick out this contract's download events.
     */
    private String contractUrl;
    private RxPermissions permissionHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contract_detail;
    }

    @Override
    protected void initViews() {
        titleText.setText("合同");
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        container = (FrameLayout) findView(R.id.container);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        contractUrl = bundle.getString("BUNDLE_KEY_URL");
    }

    /**
     * 文件下载监听
     */
    public void onDownloadEvent(DownloadTask task) {
        // Other downloads may post the same event, so tasks whose URL differs from this contract's
        // are ignored.
        if(!task.getUrl().equals(contractUrl))return;
        LogUtils.warn("预览文件");
        LogUtils.warn("预览url:" + task.getUrl());
        // Here getDirectory carries the download state ("download", "over" or "error"), not a
        // folder path.
        if ("download".equals(task.getDirectory())) {
            //下载中 不需要弹窗
        } else if ("over".equals(task.getDirectory())) {//下载完成调用预览
            // The path is rebuilt as rootDir plus the task's file name. This matches the path
            // onCreate checks, so the next visit opens the file without downloading again.
            openFile(StoragePaths.rootDir + task.getFileName());
        } else if ("error".equals(task.getDirectory())) {
            Toast.makeText(ContractDetailActivity.this, "下载出错", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void handleEvent(CodedValue event) {
        // Only events with code 8215 whose state is "over" or "error" are forwarded, so this path
        // delivers completed and failed downloads.
        if (event.getCode() == 8215) {
            DownloadTask task = (DownloadTask) event.getValue();
            // Only finished or failed tasks are forwarded. Progress events with code 8215 stop
            // here.
            if (task.getDirectory().equals("over") || task.getDirectory().equals("error")){
                LogUtils.warn("收到文件下载成功通知");
                onDownloadEvent(task);
            }
        }
    }

    @Override
    public <T> void deliverResult(String eventType, EventMode requestMode, T response) {
        Gson gson = new Gson();
        // The response is treated as a JSON String and parsed into a ProtocolModel. Its name and
        // URL become the title and URL extras for WebActivity.
        ProtocolModel entity = gson.fromJson((String) response, new ProtocolTypeToken(ContractDetailActivity.this).getType());

        Bundle bundle1 = new Bundle();
        bundle1.putString("BUNDLE_KEY_TITLE", entity.getProtocolName());
        bundle1.putString("BUNDLE_KEY_URL", entity.getUrl());
        openActivityWithExtras(WebActivity.class, bundle1);
    }

    /**
     * 下载合同文件
     */
    private void downloadContract() {
        DownloadManager2.getInstance().download(contractUrl);
    }


    /**
     * 获取文件类型
     */
    private String getFileType(String path) {
        // Returns "pdf" whatever the path is, so preOpen always treats the contract as a PDF.
        return "pdf";
    }

    /**
     * 打开合同预览
     */
    private void openFile(String path) {
        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", path);
        localBundle.putString("tempPath", StoragePaths.rootDir);
        TbsReaderView view = new TbsReaderView(activityContext ,(integer, o, o2) -> { });
        // The file is opened only when preOpen accepts the type. The view is added to the
        // container either way.
        boolean result = view.preOpen(getFileType(path), false);
        if (result) {
            view.openFile(localBundle);
        }
        // The reader is kept so onDestroy can call onStop on it before the activity is torn down.
        readerView = view;
        container.addView(view);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper=new RxPermissions(this);
        // Both read and write storage must be granted for the callback to get true. Denial shows a
        // toast, and nothing is opened or downloaded.
        permissionHelper.request(permission.READ_EXTERNAL_STORAGE,permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                // The local name comes from the URL, so a given URL always maps to the same file
                // under rootDir.
                String fileName = StoragePaths.rootDir + FileUtils.getFileName(contractUrl);
                //判断本地是否已经下载了该文件
                File file = new File(fileName);
                if (FileUtils.fileExists(file)) {
                    openFile(fileName);
                } else {
                    downloadContract();
                }
            } else {
                Toast.makeText(ContractDetailActivity.this, "请打开读写权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // readerView is still null if no file was ever opened. The check skips onStop in that
        // case.
        if (readerView != null) {
            readerView.onStop();
        }
        super.onDestroy();
    }
}
