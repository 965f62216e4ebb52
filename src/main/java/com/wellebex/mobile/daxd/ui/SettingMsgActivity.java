/*
 * Message settings screen with an edit view and a subtitle labelled 编辑. Both send clicks to
 * onClick, where the subtitle opens SettingMsgCenterActivity and the edit view does nothing.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;

public class SettingMsgActivity extends BaseActivity implements View.OnClickListener {

    private View editView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_message;
    }


    @Override
    protected void initViews2() {
        this.editView = findView(R.id.edit);
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.setting_message);
        subtitleView.setText("编辑 ");
        this.editView.setOnClickListener(this);
        this.subtitleView.setOnClickListener(this);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }


    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subtitle:
                // SettingMsgCenterActivity's onClick has a matching subtitle case that opens this
                // screen.
                openActivity(SettingMsgCenterActivity.class);
                break;
            case R.id.edit:
                break;
        }
    }
}
