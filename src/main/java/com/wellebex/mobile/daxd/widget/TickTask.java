/*
 * Each run posts message 1 to the button's handler, so the tick is handled on the handler's
 * thread, not the timer thread.
 */
package com.wellebex.mobile.daxd.widget;

import java.util.TimerTask;

class TickTask extends TimerTask {

    final ValidateButton button;

    TickTask(ValidateButton vb) {
        this.button = vb;
    }

    @Override
    public void run() {
        button.handler.sendEmptyMessage(1);
    }
}
