/*
 * On each click, builds a user-detail request from the About screen's context and sends it through
 * that screen's presenter under the key syn_user_info in EVENT_DATA mode.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.constant.RequestFactory;

class AboutSyncClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutSyncClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View v) {
        // A new RequestFactory is created for every click from the activity's stored context.
        this.activity.presenter.sendRequest("syn_user_info", EventMode.EVENT_DATA, new RequestFactory(this.activity.activityContext).buildUserDetailRequest("abcd"));
    }
}
