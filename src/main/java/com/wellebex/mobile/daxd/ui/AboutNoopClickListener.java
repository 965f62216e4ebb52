/*
 * Click handler tied to the About screen whose click does nothing; it only keeps a reference to
 * that activity.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

class AboutNoopClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutNoopClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
