/*
 * Host screen whose pages come from a MinePageProvider chosen by the NAVIGATE_TAG extra.
 * handleIntentExtras builds a DefaultMinePageProvider for that tag. initViews asks the provider
 * for fragments and titles, binds them to a non-swipeable pager and ties the tab bar to it.
 * Without a tag or provider the screen shows a toast and finishes.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.mine.DefaultMinePageProvider;
import com.wellebex.mobile.daxd.mine.MinePageProvider;
import com.wellebex.mobile.daxd.ui.adapter.OptionalTitlePagerAdapter;
import com.wellebex.yr.universal.library.widget.HSTabLayout;
import com.wellebex.yr.universal.library.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 按策略加载多个Fragment的Activity
 */
public class FragsStrategyActivity extends BaseActivity implements View.OnClickListener {

    private MinePageProvider.MinePageType navigateTag;
    /**
     * Static, so it outlives the instance; each handleIntentExtras call replaces it.
     */
    private static MinePageProvider strategyProvider;
    private HSTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_frags_strategy;
    }

    @Override
    protected void initViews() {
        // Stops here if handleIntentExtras never ran or the extra held no tag.
        if (strategyProvider == null || navigateTag == null) {
            showToast("缺少加载标识参数");
            finish();
            return;
        }

        titleView.setText(navigateTag.getLabel());
        strategyProvider.addPages(fragments);

        // A single page needs no tab bar.
        if (fragments.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        if (viewPager != null) {
            String[] titles = strategyProvider.getPageTitles(context);
            OptionalTitlePagerAdapter adapter = new OptionalTitlePagerAdapter(fragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);
        }

        if (fragments.size() > 0) {
            // Keeps every page alive: with 3 fragments the limit is 2, so no page is destroyed
            // when switching.
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        tabLayout = (HSTabLayout) findView(R.id.guide_tabs);
        viewPager = (NoScrollViewPager) findView(R.id.fragment_container);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        navigateTag = (MinePageProvider.MinePageType) bundle.getSerializable("NAVIGATE_TAG");
        strategyProvider = new DefaultMinePageProvider(navigateTag);
    }

    @Override
    public void onClick(View view) {
    }
}
