/*
 * Shows an empty-state guide for one MineTab type passed in the intent. The title comes from the
 * type's label, and a MineTabDelegate built from the type fills the explanation text and the
 * action button text. Tapping the button opens the activity the delegate returns for that type.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.mine.MineTab;
import com.wellebex.mobile.daxd.mine.MineTabDelegate;
import com.wellebex.yr.universal.library.widget.HSButton;

/**
 * @category 空引导页
 */
public class EmptyGuideActivity extends BaseActivity implements View.OnClickListener {

    private HSButton actionButton;
    private MineTab.MineTabType navigateTag;
    private TextView titleText;
    private MineTab guidePresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_empty_guide;
    }

    @Override
    protected void initViews() {
        guidePresenter = new MineTabDelegate(navigateTag);
        actionButton.setOnClickListener(this);
        titleView.setText(navigateTag.getLabel());
        guidePresenter.bindEmptyText(titleText);
        guidePresenter.bindButtonText(actionButton);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        actionButton = (HSButton) findView(R.id.hsbtn_completion);
        titleText = (TextView) findView(R.id.ftxt_title2);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        // NAVIGATE_TAG must be present: initViews builds the delegate from it and reads its label,
        // so a missing tag leaves navigateTag null and getLabel would throw.
        navigateTag = (MineTab.MineTabType) bundle.getSerializable("NAVIGATE_TAG");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hsbtn_completion) {
            // Opens the screen the delegate maps to this tab type; types without one have none.
            if (guidePresenter.getTargetActivity() != null) {
                openActivity(guidePresenter.getTargetActivity());
            }
        }
    }
}
