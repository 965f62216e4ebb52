/*
 * Cancel button of a forced-update dialog; it finishes the activity that showed the dialog.
 */
package com.wellebex.mobile.daxd.ui.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 强制更新-退出
 */

class ExitOnClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker owner;

    final Context context;

    ExitOnClickListener(UpdateChecker owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    /**
     * Casts the stored context, so the dialog must have been built with an Activity context.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity)context).finish();
    }
}
