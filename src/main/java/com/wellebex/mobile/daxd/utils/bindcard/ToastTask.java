/*
 * Runnable that shows a message in a LoadingDialog; HttpClientHolder posts it to the main looper
 * so the dialog is built on the UI thread.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import android.content.Context;

import com.wellebex.yr.universal.library.widget.LoadingDialog;

class ToastTask implements Runnable {
    final Context context;
    final String message;

    ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }


    @Override
    public void run() {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.showMessage(message);
    }
}
