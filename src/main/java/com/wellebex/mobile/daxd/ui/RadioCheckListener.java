/*
 * Reacts to a step radio button being checked in PerfectInfoActivity, using checkedId as the step
 * index, the ViewPager position and the key into stepButtons and stepPages.
 */
package com.wellebex.mobile.daxd.ui;

import android.widget.RadioGroup;

import com.wellebex.mobile.daxd.mine.PageLoader;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PerfectInfoActivity activity;

    RadioCheckListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //显示信息页面
        activity.showStep(checkedId);
        //切换至点击的Page
        activity.currentStep = checkedId;
        // The false argument switches pages without the scroll animation.
        activity.viewPager.setCurrentItem(checkedId, false);
        // 加载当前点击的页面
        if (activity.stepButtons.get(activity.currentStep).isActivated())
            activity.setRefreshing(true);
        else
            ((PageLoader) activity.stepPages.get(activity.currentStep)).dismiss();
    }
}
