/*
 * ViewPager that can loop endlessly and advance on its own. In loop mode setAdapter wraps the user
 * adapter in a LoopPagerAdapter, and the public getters and setters speak real page indices while
 * the superclass works in virtual ones. LoopPageChangeListener, registered in init, does the same
 * translation for the user listener and snaps off dummy pages. Auto-scroll runs on a Handler
 * message with what 0 that is rescheduled after each step. It uses a DurationScroller, put into
 * ViewPager by reflection, to change the speed of each step's animation, and a touch can pause
 * auto-scroll until the finger lifts.
 */
package com.wellebex.yr.universal.library.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class LoopViewPager extends ViewPager {

    /**
     * This pager's own wrapper; each looping setAdapter call on this pager replaces it.
     */
    LoopPagerAdapter loopAdapter;
    /**
     * User listener that the internal listener feeds with real indices; it is stored by
     * setOnPageChangeListener rather than registered with ViewPager.
     */
    ViewPager.OnPageChangeListener userPageListener;
    private Handler handler;
    /**
     * Milliseconds added to each step's animation length before the next automatic step.
     */
    private long interval = 5000; //打底的轮播时间间隔
    private boolean stopScrollWhenTouch = true; //接收到触摸事件时停止播放
    private boolean remeasure;
    private double autoScrollDurationFactor = 1.0; //自动轮播时，滑动动画的速度系数
    /**
     * Factor the scroller is reset to after each automatic step, so scrolls outside auto-scroll
     * use it.
     */
    private double scrollDurationRatio = 1.0;
    private boolean boundaryCaching = false; //loop 播放模式下，首和尾的滑动边界是否使用缓存
    private DurationScroller scroller = null; // 用来控制动画的速度
    private boolean autoScrolling = false; //是否正在自动轮播

    boolean loop = true; //是否loop播放模式，默认是true

    private ViewPager.OnPageChangeListener internalPageListener = new LoopPageChangeListener(this);

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private static class AutoScrollHandler extends Handler {

        /**
         * A weak reference, so a pending delayed message does not keep the pager reachable; once
         * the pager is collected the message does nothing.
         */
        private final WeakReference<LoopViewPager> pagerRef;

        public AutoScrollHandler(LoopViewPager pager) {
            pagerRef = new WeakReference<LoopViewPager>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                LoopViewPager pager = pagerRef.get();
                if (pager == null || pager.loopAdapter == null) {
                    return;
                }
                // The count includes the two dummy pages, so more than 3 means at least two real
                // pages. With one page nothing moves and no new message is posted, which ends
                // auto-scroll.
                if (pager.loopAdapter.getCount() > 3) {
                    pager.scroller.setScrollFactor(pager.autoScrollDurationFactor);
                    pager.scrollToNext();
                    pager.scroller.setScrollFactor(pager.scrollDurationRatio);
                    // getDuration is the length of the scroll just started, so the next step fires
                    // interval milliseconds after this animation ends.
                    pager.scheduleNext(pager.interval + pager.scroller.getDuration());
                }
            }
        }
    }

    private void scheduleNext(long delay) {
        // Removing first keeps at most one pending step, so repeated starts do not stack.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    private void init() {
        handler = new AutoScrollHandler(this);
        replaceScroller();// 替换 Scroller
        // Registered for the pager's lifetime; the user listener is reached only through it.
        super.addOnPageChangeListener(internalPageListener);
    }

    private void replaceScroller() {
        try {
            // Reflection reads ViewPager fields "mScroller" and "sInterpolator" by name; on failure
            // the exception is only printed and scroller stays null.
            Field exteranlScroller = ViewPager.class.getDeclaredField("mScroller");
            exteranlScroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // The interpolator comes from a static field, hence the null receiver. The scroll
            // factor starts at 1, so timing is unchanged until auto-scroll sets it.
            scroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
            exteranlScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        if (loop) {
            // Returns the user's adapter rather than the wrapper, or null before any looping
            // setAdapter.
            return loopAdapter != null ? loopAdapter.getWrappedAdapter() : loopAdapter;
        } else {
            return super.getAdapter();
        }
    }

    @Override
    public int getCurrentItem() {
        if (loop) {
            // Real index of the page shown, or 0 when no adapter is set.
            return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
        } else {
            return super.getCurrentItem();
        }
    }

    /**
     * Virtual index including dummy pages, read by LoopPageChangeListener.
     */
    int getRawCurrentItem() {
        return super.getCurrentItem();
    }

    public long getInterval() {
        return interval;
    }

    /**
     * 滚动到下一项
     */
    public void scrollToNext() {
        int index = getCurrentItem();
        if (loopAdapter != null && loop) {
            // getCount here is the virtual count, while index is real. With 3 real pages, real 2
            // becomes 3, which setCurrentItem maps to the trailing dummy at virtual 4; that page
            // is snapped to virtual 1 once the scroll settles.
            if (index == (loopAdapter.getCount() - 1)) {
                index = 0;
            } else {
                index ++;
            }
            setCurrentItem(index);
        }
    }

    public void startAutoScroll() {
        autoScrolling = true;
        // The first delay divides the last scroll duration by the auto factor and scales it by the
        // ratio. With a 600 ms duration, factor 2, ratio 1 and interval 5000, the first step comes
        // after 5300 ms.
        scheduleNext((long) (interval + scroller.getDuration() / autoScrollDurationFactor * scrollDurationRatio));
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeMessages(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the pager to its tallest current child. Each child is measured with unlimited
        // height, and the largest height is then forced as an exact spec.
        if (remeasure) {
            int maxChildHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = child.getMeasuredHeight();
                if (height > maxChildHeight) {
                    maxChildHeight = height;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set only when a touch stopped auto-scrolling, so the touch's ACTION_UP or ACTION_CANCEL
     * restarts it only in that case; cleared when it does.
     */
    private boolean touchPaused = false;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = androidx.core.view.MotionEventCompat.getActionMasked(ev);
        if (stopScrollWhenTouch) {
            // Pauses only if auto-scroll was running, so a touch never starts an auto-scroll that
            // the caller had stopped.
            if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
                touchPaused = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchPaused) {
                touchPaused = false;
                startAutoScroll();
            }
        }
        // The event always reaches ViewPager, so dragging still works.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        setAdapter(adapter, true);
    }

    /**
     * @param adapter 轮播的数据源
     * @param loop 是否循环轮播
     */
    public void setAdapter(PagerAdapter adapter, boolean loop) {
        // The mode is set before wrapping because the current-item mapping and the internal
        // listener read it.
        this.loop = loop;
        if (loop) {
            loopAdapter = new LoopPagerAdapter(adapter);
            loopAdapter.setBoundaryCaching(boundaryCaching);
            adapter = loopAdapter;
        }
        super.setAdapter(adapter);
        // Asks for real page 0, which in loop mode is virtual position 1, past the leading dummy.
        // It goes through the one-argument form, so it moves only when the current real index is
        // not already 0.
        setCurrentItem(0);
    }

    public void setAutoScrollDurationFactor(double autoScrollDurationFactor) {
        this.autoScrollDurationFactor = autoScrollDurationFactor;
    }

    public void setBoundaryCaching(boolean boundaryCaching) {
        // Ignored while loop mode is off. The value is also stored for adapters wrapped later.
        if (loop) {
            this.boundaryCaching = boundaryCaching;
            if (loopAdapter != null) {
                loopAdapter.setBoundaryCaching(boundaryCaching);
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Skips the call when the page is already current; otherwise it animates.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // In loop mode item is a real index shifted past the leading dummy, so the wrapper must
        // already exist.
        super.setCurrentItem(loop ? loopAdapter.toVirtualPosition(item) : item, smoothScroll);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The listener is only stored here and receives its callbacks through
        // LoopPageChangeListener.
        userPageListener = listener;
    }

    public void setOnPageSelectedListener(ViewPager.OnPageChangeListener listener) {
        setOnPageChangeListener(listener);
    }

    public void setRemeasure(boolean remeasure) {
        this.remeasure = remeasure;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }
}
