/*
 * Keeps a strip of tabs and a ViewPager in step in both directions. setupWithViewPager builds one
 * Tab per adapter page from the adapter's count at that moment, so it must run after the adapter
 * is set. A tap goes through selectTab, which moves the pager and marks the tab; the pager's
 * callbacks update selectedPosition, scrollOffset and the selected states. dispatchDraw draws the
 * underline after the children, sliding it between the current and next tab as the pager scrolls.
 */
package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip bound to a ViewPager: one equally wide tab per page, titled with the adapter's page
 * title, or showing a custom view. Tapping a tab shows its page; the selected tab is marked
 * selected (custom views use that for their selector drawables) and, for title tabs, underlined.
 */
public class HSTabLayout extends LinearLayout {

    /**
     * One tab of the strip.
     */
    public final class Tab {
        /**
         * The child added to the strip; it holds either titleView or a custom view, and its
         * selected state reaches both.
         */
        private final FrameLayout container;
        private final TextView titleView;
        private View customView;
        private final int position;

        Tab(int position, CharSequence title) {
            this.position = position;
            container = new FrameLayout(getContext());
            titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Accent color while the container is selected, grey otherwise; updateSelection drives
            // it through container.setSelected.
            titleView.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                    new int[]{accentColor, Color.rgb(0x66, 0x66, 0x66)}));
            container.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // The tap goes through selectTab, so the pager and the selection marks change
            // together.
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this.position);
                }
            });
        }

        /**
         * Shows view in place of the title. selected gives the view's initial selected state.
         */
        public void setCustomView(View view, boolean selected) {
            // Drops the title view; from now on customView is non-null, which turns off the
            // underline for this tab in dispatchDraw.
            container.removeAllViews();
            customView = view;
            // A view can have only one parent, so it is detached first or addView would throw.
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            view.setSelected(selected);
            invalidate();
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        void setSelected(boolean selected) {
            container.setSelected(selected);
            if (customView != null) {
                customView.setSelected(selected);
            }
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    /**
     * Must be set in the constructor before any Tab is built, since the Tab constructor reads it
     * for the title colors.
     */
    private int accentColor;
    private ViewPager viewPager;
    private boolean smoothScroll = true;
    /**
     * Written by taps and both pager callbacks; during a drag onPageScrolled sets it to the page
     * at the left of the visible area.
     */
    private int selectedPosition;
    /**
     * Fraction from 0 to 1 of the way toward the next page; only the drawing reads it.
     */
    private float scrollOffset;

    /**
     * onPageScrolled only moves the underline; onPageSelected changes the selected states of the
     * tabs.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            selectedPosition = position;
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public HSTabLayout(Context context) {
        this(context, null);
    }

    public HSTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accentColor = a.getColor(0, Color.rgb(0x01, 0xb6, 0xef));
        a.recycle();
        indicatorPaint.setColor(accentColor);
        // Two dp in pixels; with density 3 it is 6px.
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one tab per page of the pager's adapter and keeps tabs and pages in step.
     */
    public void setupWithViewPager(ViewPager pager) {
        // Detaching from the previous pager stops its page changes from moving this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // A null adapter gives an empty strip while the pager is still listened to.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            tabs.add(tab);
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            addView(tab.container, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(pageListener);
        scrollOffset = 0;
        // The initial selection comes from the pager's current page, so the pager should be set up
        // before this call.
        updateSelection(pager.getCurrentItem());
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // Returns null for an index outside the tabs instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * Whether tapping a tab scrolls the pager to its page with animation.
     */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    private void selectTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        // Marks the tab at once, so it changes even while an animated scroll runs; onPageSelected
        // then marks it again.
        updateSelection(position);
    }

    private void updateSelection(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Covers an empty strip, where no underline is drawn.
        if (selectedPosition < 0 || selectedPosition >= tabs.size()) {
            return;
        }
        Tab tab = tabs.get(selectedPosition);
        if (tab.customView != null) {
            // Custom tabs show their selection themselves.
            return;
        }
        View view = tab.container;
        float left = view.getLeft();
        float right = view.getRight();
        // Moves both ends toward the next tab; with the current tab at 0..200, the next at
        // 200..400 and offset 0.25 the underline spans 50..250.
        if (scrollOffset > 0 && selectedPosition + 1 < tabs.size()) {
            View next = tabs.get(selectedPosition + 1).container;
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // The underline is drawn over the children along the bottom edge, indicatorHeight pixels
        // high.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
