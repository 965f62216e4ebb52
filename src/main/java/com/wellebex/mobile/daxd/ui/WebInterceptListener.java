/*
 * Receives an intercepted URL and logs a fixed warning. It then returns the URL to the caller in
 * the url extra with result -1 (Activity.RESULT_OK) and closes the web screen.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.Intent;

import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.view.BrowserLayout;

class WebInterceptListener implements BrowserLayout.OnInterceptListener {
    final WebActivity activity;

    WebInterceptListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onIntercept(String url) {
        LogUtils.warn("\u62e6\u622a\u5230url");
        Intent data = new Intent();
        data.putExtra("url", url);
        this.activity.setResult(-1, data);
        this.activity.finish();
    }
}
