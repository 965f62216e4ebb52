/*
 * Message center showing two pages, notices then messages, in a NoScrollViewPager switched by a
 * segment control. initViews2 looks up both widgets; initViews then builds the fragment list,
 * hands it to OptionalTitlePagerAdapter, attaches SettingMsgSegmentListener for page changes and
 * starts on segment 0. onClick holds a subtitle case that opens SettingMsgActivity and an edit
 * case that does nothing.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.ui.adapter.OptionalTitlePagerAdapter;
import com.wellebex.mobile.daxd.ui.account.MessageListFragment;
import com.wellebex.mobile.daxd.ui.account.NoticeListFragment;
import com.wellebex.yr.universal.library.adapter.ItemFactory;
import com.wellebex.yr.universal.library.widget.HSSegmentControl;
import com.wellebex.yr.universal.library.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心
 */
public class SettingMsgCenterActivity extends BaseActivity implements View.OnClickListener, ItemFactory.ItemBinder<HashMap<String, String>> {


    private HSSegmentControl segmentControl;

    NoScrollViewPager viewPager;

    private OptionalTitlePagerAdapter pagerAdapter;

    /**
     * Filled only in initViews; the adapter receives this same list, so its order is the page
     * order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_message_center;
    }

    @Override
    protected void initViews() {
        // Fragment order fixes page indices: notices at 0 and messages at 1, and
        // setSelectedIndex(0) below starts on the first segment.
        fragments.add(new NoticeListFragment());
        fragments.add(new MessageListFragment());
        pagerAdapter = new OptionalTitlePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        segmentControl.setOnSegmentControlClickListener(new SettingMsgSegmentListener(this));
        viewPager.setNoScroll(true);
        segmentControl.setSelectedIndex(0);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        // Both widgets must be found here before initViews, which uses them straight away.
        this.segmentControl = (HSSegmentControl) findView(R.id.segment_control);
        this.viewPager = (NoScrollViewPager) findView(R.id.mpager);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subtitle:
                openActivity(SettingMsgActivity.class);
                break;
            case R.id.edit:
                break;
        }
    }

    @Override
    public void bindItem(View itemView, int position, HashMap<String, String> model) {

    }
}
