/*
 * Positive button of the mobile-data warning dialog. It starts the download through the shared
 * UpdateDownloader with the stored context and info, without checking the network again.
 */
package com.wellebex.mobile.daxd.ui.update;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 流量环境，继续下载
 */

class WifiContinueListener implements DialogInterface.OnClickListener {

    final UpdateChecker owner;

    final Context context;
    final UpdateInfo updateInfo;

    WifiContinueListener(UpdateChecker owner, Context context, UpdateInfo info) {
        this.owner = owner;
        this.context = context;
        this.updateInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateDownloader.getInstance().startDownload(context, updateInfo);
    }
}
