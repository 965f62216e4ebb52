/*
 * Shows one notice read-only. handleIntentExtras takes the Notice from the "DATA" extra, and
 * initViews copies its title, content and formatted time into three text views.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.Notice;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    private Notice notice = null;

    private TextView titleText = null;

    private TextView contentText = null;

    private TextView timeText = null;

    @Override
    protected int getLayoutResId() {
        return 2131492953;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews() {
        titleView.setText(2131755328);
        titleText = (TextView) findView(R.id.text_title);
        contentText = (TextView) findView(R.id.text_content);
        timeText = (TextView) findView(R.id.text_time);
        // notice must already be set by handleIntentExtras; without a "DATA" extra it is null and
        // these calls throw NullPointerException.
        titleText.setText(notice.getAnnounceTitle());
        contentText.setText(notice.getAnnounceContent());
        timeText.setText(notice.displayHomeAnnounceTime());
    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // The stored object must be a Notice, or the cast throws ClassCastException.
        notice = (Notice) extras.get("DATA");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
