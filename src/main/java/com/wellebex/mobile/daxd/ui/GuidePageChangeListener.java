/*
 * Page listener for the guide pager that relabels the enter button each time a page is selected;
 * the scroll callbacks are left empty.
 */
package com.wellebex.mobile.daxd.ui;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wellebex.mobile.daxd.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TextView textView;
        int resId;
        // position is zero-based, so with 3 guide images only position 2 passes 2 + 1 == 3 and
        // shows the enter text, while positions 0 and 1 show skip.
        if (position + 1 == this.activity.guideImages.size()) {
            textView = this.activity.enterButton;
            resId = R.string.enter;
        } else {
            textView = this.activity.enterButton;
            resId = R.string.skip;
        }
        textView.setText(resId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
