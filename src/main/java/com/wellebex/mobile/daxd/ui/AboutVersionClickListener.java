/*
 * Click handler that has the About screen open LoadVersionActivity through the activity's
 * openActivity helper.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

class AboutVersionClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutVersionClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivity(LoadVersionActivity.class);
    }
}
