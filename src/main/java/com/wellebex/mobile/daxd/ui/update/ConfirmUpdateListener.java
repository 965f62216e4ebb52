/*
 * Positive button of the version dialog: it logs, then passes the stored context and update info
 * to UpdateChecker.checkNetworkAndUpdate. That method chooses between downloading at once and
 * asking about mobile data.
 */
package com.wellebex.mobile.daxd.ui.update;

import android.content.Context;
import android.content.DialogInterface;

import com.wellebex.mobile.daxd.utils.LogUtils;

/**
 * 确定更新
 */

class ConfirmUpdateListener implements DialogInterface.OnClickListener {

    final UpdateChecker owner;

    final Context context;
    final UpdateInfo updateInfo;

    ConfirmUpdateListener(UpdateChecker owner, Context context, UpdateInfo info) {
        this.owner = owner;
        this.context = context;
        this.updateInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.warn("确定更新");
        owner.checkNetworkAndUpdate(context, updateInfo);
    }
}
