/*
 * Web page screen built on BaseWebActivity that reads a zoom option from the intent extras, sets
 * up its title and back handling, and registers two intercepted URLs. It reloads the page when the
 * network comes back. The hardware back key and the toolbar back button both go through
 * goBackOrFinish, and matched URLs go to WebInterceptListener.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.wellebex.yr.universal.library.base.BaseWebActivity;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseWebActivity {
    /**
     * Read from the supportZoom extra in handleIntentExtras, and false when that extra is missing.
     */
    private boolean zoomEnabled;

    @Override
    protected View getTitleBarView() {
        return this.browserLayout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.titleView.setText(this.title);
        // The WebView zoom settings are changed only when zoom is enabled; otherwise their
        // defaults stay in place.
        if (this.zoomEnabled) {
            this.browserLayout.webView.getSettings().setSupportZoom(this.zoomEnabled);
            this.browserLayout.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        }
        this.toolbar.setNavigationOnClickListener(new WebBackClickListener(this));
        // Requests matching these two fixed URLs are reported to the intercept listener set below.
        List<String> interceptUrls = new ArrayList();
        interceptUrls.add("http://shop.example/yqbbindcard/return");
        interceptUrls.add("http://shop.example/yqbbindcard/cancel");
        this.browserLayout.setInterceptRequestUrls(interceptUrls);
        this.browserLayout.setListener(new WebInterceptListener(this));
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initListeners() {
        configureTitleBar(true, new WebReloadClickListener(this));
    }

    @Override
    protected boolean isShowWebBar() {
        return false;
    }

    public void goBackOrFinish() {
        // Steps back through the WebView history first, and finishes the screen only when no
        // earlier page remains.
        if (this.browserLayout.canGoBack()) {
            this.browserLayout.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        super.handleIntentExtras(bundle);
        this.zoomEnabled = bundle.getBoolean("supportZoom");
    }

    @Override
    protected void onNetworkConnected(NetStateModels.NetStateInfo state) {
        this.browserLayout.reload();
        hideTitleBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KeyEvent.KEYCODE_BACK. Other keys keep the default handling, while the back
        // key is consumed by returning true.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        goBackOrFinish();
        return true;
    }
}
