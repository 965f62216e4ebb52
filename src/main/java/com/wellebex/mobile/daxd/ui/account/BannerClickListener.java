/*
 * Opens WebActivity for one home banner: a click builds a bundle with a fixed title and the
 * banner's link URL and hands it to HomeFragment.openActivityWithExtras. HomeFragment attaches it
 * only to banners whose link UrlUtils accepts as a URL.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.bean.modle.Banner;
import com.wellebex.mobile.daxd.ui.WebActivity;

class BannerClickListener implements View.OnClickListener {
    final HomeFragment owner;
    final Banner banner;

    BannerClickListener(HomeFragment owner, Banner banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", "网页");
        bundle.putString("BUNDLE_KEY_URL", banner.getLinkUrl());
        owner.openActivityWithExtras(WebActivity.class, bundle);
    }
}
