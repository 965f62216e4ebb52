/*
 * Runs the in-app update prompt. startUpdate ignores info without a download URL; otherwise it
 * shows a version dialog whose confirm button leads, through ConfirmUpdateListener, to
 * checkNetworkAndUpdate. On Wi-Fi the download starts at once, on mobile data a second dialog asks
 * first, and offline only a toast appears. For forced updates, every cancel path either reopens
 * the version dialog or, from that dialog, finishes the activity, and back cannot dismiss either
 * dialog.
 */
package com.wellebex.mobile.daxd.ui.update;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.wellebex.yr.universal.library.netstatus.NetStateModels;
import com.wellebex.yr.universal.library.util.AppVersionUtils;

public class UpdateChecker implements UpdateCallback{

    private static UpdateChecker instance;

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * 检测网络环境，准备更新
     */
    final void checkNetworkAndUpdate(Context context, UpdateInfo info) {
        // A connection that is neither Wi-Fi nor mobile passes both branches and does nothing.
        if (NetStateModels.isConnected(context)) {
            if (NetStateModels.isWifi(context)) {
                UpdateDownloader.getInstance().startDownload(context, info);
            } else if (NetStateModels.isMobile(context)) {
                showWifiConfirmDialog(context, info);
            }
        } else {
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT)
                    .show();
            // A forced update reopens the version dialog, so the user stays blocked until they
            // update or exit.
            if (info.forced) {
                showVersionDialog(context, info);
            }
        }
    }

    /**
     * 在wifi以外环境提示用户
     */
    private void showWifiConfirmDialog(Context context, UpdateInfo info) {
        AlertDialog.Builder confirmNotWifiDialog = new AlertDialog.Builder(context);
        confirmNotWifiDialog.setTitle("版本更新");
        // Back and outside taps dismiss only optional updates.
        confirmNotWifiDialog.setCancelable(!info.forced);
        // For forced updates, cancelling returns to the version dialog; with a null listener the
        // button only dismisses this dialog.
        confirmNotWifiDialog.setNegativeButton("取消下载", info.forced ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showVersionDialog(context, info);
            }
        } : null);
        confirmNotWifiDialog.setMessage("当前不是wifi环境,是否继续更新");

        confirmNotWifiDialog.setPositiveButton("继续下载", new WifiContinueListener(this, context, info));

        confirmNotWifiDialog.show();
    }

    // 确认是否需要版本升级
    private void validateAndPrompt(Context context, UpdateInfo info) {
        // A null or empty URL stops here without any dialog.
        if (TextUtils.isEmpty(info.getDownloadUrl())) {
            return;
        }
        showVersionDialog(context, info);
    }

    @Override
    public void startUpdate(Context context, UpdateInfo info) {
        validateAndPrompt(context, info);
    }

    /**
     * 检测到新版本的弹框
     */
    protected void showVersionDialog(Context context, UpdateInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新");
        String message;
        DialogInterface.OnClickListener backListener = null;
        // The forced text quotes the minimum version and the installed version name, and its
        // cancel button exits through ExitOnClickListener; the optional dialog's cancel only
        // dismisses.
        if (info.forced) {
            //强制更新
            message = "检测到最低可使用版本为" + info.getMinVersion() + ",您当前版本为" + AppVersionUtils.getAppVersionName(context) + ",请立即更新";
            builder.setCancelable(false);
            backListener = new ExitOnClickListener(this, context);
        } else {
            message = "检测到最新版本 " + info.getLatestVersion() + ",是否现在更新";
            builder.setCancelable(true);
            backListener = null;
        }
        builder.setNegativeButton("取消", backListener);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new ConfirmUpdateListener(this, context, info));

        builder.show();
    }
}
