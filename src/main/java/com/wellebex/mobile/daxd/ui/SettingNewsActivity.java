/*
 * News settings screen that only supplies its layout and asks for a translucent status bar; view
 * setup and the network-connected callback are left empty.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;

public class SettingNewsActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_news;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected void onNetworkConnected(NetStateModels.NetStateInfo n) {
    }

}
