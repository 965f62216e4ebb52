package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.constant.UrlConfig;

/**
 * Opens WebActivity from MainActivity with a bundle holding the title 隐私政策 (privacy policy) and
 * UrlConfig.privacyPageUrl.
 */
class PrivacyPolicyClickListener implements View.OnClickListener {
    final MainActivity activity;

    PrivacyPolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A fresh Bundle is built on every click, so nothing carries over between openings.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", "隐私政策");
        bundle.putString("BUNDLE_KEY_URL", UrlConfig.privacyPageUrl);
        this.activity.openActivityWithExtras(WebActivity.class, bundle);
    }
}
