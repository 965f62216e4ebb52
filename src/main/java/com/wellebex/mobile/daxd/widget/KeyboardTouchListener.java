/*
 * Records the touched view as the helper's current input, reapplies the soft-input block and
 * forwards the touch to the field itself.
 */
package com.wellebex.mobile.daxd.widget;

import android.view.MotionEvent;
import android.view.View;

import com.wellebex.yr.universal.library.widget.HSEditText;

class KeyboardTouchListener implements View.OnTouchListener {
    final KeyboardHelper helper;

    KeyboardTouchListener(KeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        helper.currentInput = (HSEditText) v;
        KeyboardHelper.disableSoftInput(helper.currentInput);
        helper.currentInput.onTouchEvent(event);
        // Returning true consumes the event, so the framework does not run the view's onTouchEvent
        // a second time after the manual call.
        return true;
    }
}
