/*
 * Turns a horizontal LinearLayout into a row that slides left to uncover its last child. onMeasure
 * measures that child at its natural width as holderWidth and lays the row out on a wider width.
 * The host list forwards its touch events to handleTouchEvent, which drags scrollX between 0 and
 * holderWidth and, on release, snaps it open or closed with the Scroller. computeScroll then moves
 * the row through that animation on each draw. status records closed, dragging or open for the
 * list, and shrink closes the row from outside.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * List row that slides left to reveal its last child. In a horizontal layout with two or more
 * children, the last child (the holder) is laid out past the right edge; the row scrolls by up to
 * the holder's width. The list forwards its touch events through handleTouchEvent.
 * Status: 0 closed, 1 sliding, 2 slid open.
 */
public class SlideView extends LinearLayout {
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    /**
     * A move counts as a horizontal slide only when |dx| is at least twice |dy|, e.g. a 5 px
     * vertical move needs 10 px sideways.
     */
    private static final int TAN = 2;

    private final Scroller scroller;
    private int holderWidth;
    private int lastX;
    private int lastY;
    private int status = SLIDE_STATUS_OFF;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        holderWidth = 0;
        int count = getChildCount();
        if (getOrientation() == HORIZONTAL && count > 1) {
            View holder = getChildAt(count - 1);
            if (holder.getVisibility() != GONE) {
                // An unspecified width lets the holder report its natural width, which sets how
                // far the row can slide.
                measureChild(holder, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                holderWidth = holder.getMeasuredWidth();
            }
        }
        if (holderWidth > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The children are laid out across the width plus holderWidth, but only the offered
            // width is reported, so the extra part stays off screen until the row scrolls.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width + holderWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            setMeasuredDimension(width, getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int getCurrentStatus() {
        return status;
    }

    /**
     * Slides the row back closed.
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
        // status becomes closed at once, even while the closing animation is still running.
        status = SLIDE_STATUS_OFF;
    }

    /**
     * Follows a horizontal drag; on release the row snaps open when dragged past three quarters of
     * the holder width, else closed.
     */
    public void handleTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
                    break;
                }
                // Dragging left (negative deltaX) raises scrollX, clamped to the range 0 to
                // holderWidth.
                int newScrollX = scrollX - deltaX;
                if (newScrollX < 0) {
                    newScrollX = 0;
                } else if (newScrollX > holderWidth) {
                    newScrollX = holderWidth;
                }
                if (deltaX != 0) {
                    status = SLIDE_STATUS_START_SCROLL;
                    scrollTo(newScrollX, 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int newScrollX = 0;
                // The row opens only past three quarters of the holder, e.g. with holderWidth 200,
                // scrollX 151 opens and 150 closes.
                if (holderWidth > 0 && scrollX - holderWidth * 0.75 > 0) {
                    newScrollX = holderWidth;
                }
                smoothScrollTo(newScrollX);
                status = newScrollX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON;
                break;
            }
        }
        // Updated on every event, including ACTION_DOWN, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // Duration is 3 ms per pixel, so a full 200 px slide takes 600 ms.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs during each draw and keeps requesting redraws until the Scroller
        // reports that it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
