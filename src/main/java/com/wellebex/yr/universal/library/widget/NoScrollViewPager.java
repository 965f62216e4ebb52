/*
 * View pager whose swipe paging can be switched off with setNoScroll while programmatic page
 * changes keep working. The lock only changes how the two touch hooks answer.
 */
package com.wellebex.yr.universal.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不可滑动的ViewPager
 * 
 *
 */
public class NoScrollViewPager extends ViewPager {
    private boolean scrollLocked = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never intercepts, so while locked the touches pass on to the page's
        // child views.
        if (scrollLocked) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Refuses touches the pager itself would receive, so no drag starts while locked.
        if (scrollLocked) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * These overrides only delegate, so scrollTo and setCurrentItem still move pages while
     * scrolling is locked.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setNoScroll(boolean isScrollLocked) {
        this.scrollLocked = isScrollLocked;
    }
}
