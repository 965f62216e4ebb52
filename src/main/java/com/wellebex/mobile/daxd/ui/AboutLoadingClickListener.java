/*
 * Click handler that asks the owning About screen to show its loading message, always passing the
 * same fixed string.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

class AboutLoadingClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutLoadingClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showLoadingMessage("\u52a0\u8f7d\u4e2d..");
    }
}
