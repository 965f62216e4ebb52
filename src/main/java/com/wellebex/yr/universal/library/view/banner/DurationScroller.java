/*
 * Scales the duration of every scroll it starts by a settable factor, so the ViewPager that uses
 * it animates page changes faster or slower.
 */
package com.wellebex.yr.universal.library.view.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private double scrollFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A factor of 2 turns a 600 ms scroll into 1200 ms, and the int cast drops any fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
