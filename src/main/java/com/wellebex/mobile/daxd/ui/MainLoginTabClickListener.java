package com.wellebex.mobile.daxd.ui;

import android.view.View;

/**
 * Guards a tab in MainActivity: a logged-out user is sent to LoginActivity, while a logged-in one
 * is shown pager page 1 without animation.
 */
class MainLoginTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainLoginTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.isLoggedIn()) {
            this.activity.openActivity(LoginActivity.class);
        } else {
            this.activity.viewPager.setCurrentItem(1, false);
        }

    }
}
