/*
 * Enables a swipe-refresh layout only while the list's first laid-out child is not scrolled above
 * the top, and disables it otherwise, on every scroll event.
 */
package com.wellebex.mobile.daxd.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

/**
 * 列表首项位于顶部时才允许下拉刷新
 */

class ScrollEnableListener extends RecyclerView.OnScrollListener {

    final HSSwipeRefreshLayout refreshLayout;

    ScrollEnableListener(HSSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With no RecyclerView or no children, top counts as 0, so refresh stays enabled.
        int top = recyclerView == null || recyclerView.getChildCount() == 0
                ? 0 : recyclerView.getChildAt(0).getTop();
        // A negative top means the first child is partly scrolled off, so pull-to-refresh is
        // turned off.
        refreshLayout.setEnabled(top >= 0);

    }
}
