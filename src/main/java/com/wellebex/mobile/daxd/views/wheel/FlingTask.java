/*
 * Animates a fling on a WheelView. Each time run is called, it moves the wheel's scrollOffset by a
 * tenth of the remaining velocity and posts message 1000 to the wheel's handler. It stops the
 * wheel and posts message 3000 once the velocity is spent, or, on a non-cyclic wheel, when the
 * step would pass the first or last item.
 */
package com.wellebex.mobile.daxd.views.wheel;

import java.util.TimerTask;

final class FlingTask extends TimerTask {
    int velocity;
    int delta;
    int initVelocity;
    final WheelView wheel;

    FlingTask(WheelView wheelview, int velocity) {
        this.wheel = wheelview;
        this.initVelocity = velocity;
        this.velocity = Integer.MAX_VALUE;
        this.delta = 0;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks a task that has not run yet, so the first run loads the starting
        // velocity.
        if (this.velocity == Integer.MAX_VALUE)
            this.velocity = this.initVelocity;
        // The step is a tenth of the velocity, but at least one pixel in the velocity's direction.
        // A velocity of 100 gives steps of 10, 9, 8, 7, 6, 6 and so on; below 10 the velocity
        // falls by 1 per run until it reaches 1.
        this.delta = (int) (0.1F * (float) this.velocity);
        if (delta == 0) {
            if (velocity < 0)
                delta = -1;
            else
                delta = 1;
        }
        if (Math.abs(this.velocity) <= 1) {
            this.wheel.stopScroll();
            this.wheel.handler.sendEmptyMessage(3000);
            return;
        }
        this.wheel.scrollOffset += this.delta;

        if(!this.wheel.cyclic) {
            // Offsets are measured from initPosition, so the step is undone and the fling ends
            // when it reaches the first item above or the last item below.
            int offPixel = this.wheel.getItemsCount() - this.wheel.initPosition - 1;
            if(this.wheel.scrollOffset <= -this.wheel.initPosition * this.wheel.itemHeight || this.wheel.scrollOffset >= offPixel * this.wheel.itemHeight) {
                this.wheel.scrollOffset -= this.delta;
                this.wheel.stopScroll();
                this.wheel.handler.sendEmptyMessage(3000);
                return;
            }
        }

        this.wheel.handler.sendEmptyMessage(1000);
        this.velocity = this.velocity - this.delta;
    }

}
