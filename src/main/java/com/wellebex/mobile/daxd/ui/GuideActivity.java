/*
 * First-run guide. It shows the images from the guide_images_res array in an auto-looping banner
 * and marks the guide as seen in the mc_config store as soon as it opens. The enter button opens
 * MainActivity and closes the guide.
 */
package com.wellebex.mobile.daxd.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.view.banner.BannerAutoLoopLayout;

import java.util.List;

/**
 * 引导
 */

@SuppressLint("ClickableViewAccessibility")
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private BannerAutoLoopLayout<Integer> bannerLayout;
    TextView enterButton;
    List<Integer> guideImages;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        // initViews2 is called here so the banner and the enter button are found before they are
        // used below.
        initViews2();
        guideImages = InputUtils.getResourceIds(context, R.array.guide_images_res);
        enterButton.setOnClickListener(this);
        bannerLayout.setAdapter(R.layout.item_guide, new GuideImageBinder(this));
        // The inherited userInfoPrefs field is reassigned to the mc_config store, and the guide
        // flag below is written to that store.
        userInfoPrefs = new EncryptedPrefs(context, "mc_config");
        bannerLayout.setItems(guideImages);
        // The page listener is attached only when the banner has a loop pager.
        if (bannerLayout.getLoopViewPager() != null) {
            bannerLayout.getLoopViewPager().setOnPageSelectedListener(new GuidePageChangeListener(this));
        }
        userInfoPrefs.putBoolean2(AppConfig.guideFlagKey, true);


    }

    @Override
    protected void initViews2() {
        bannerLayout = (BannerAutoLoopLayout<Integer>) findView(R.id.bal_guide);
        enterButton = (TextView) findView(R.id.btn_enter);
    }

    @Override
    protected boolean shouldApplyTheme() {
        return false;
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enter) {
            openActivityAndFinish(MainActivity.class);
        }

    }
}
