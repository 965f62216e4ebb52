/*
 * A ScrollView that listens to its own touches and is enabled only while scrolled to the top, and
 * disabled otherwise.
 */
package com.wellebex.mobile.daxd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

@SuppressLint("ClickableViewAccessibility")
public class HSCompScrollView extends ScrollView implements View.OnTouchListener {
    public HSCompScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    /**
     * 按下、抬起、移动时，根据当前滚动位置启用或禁用ScrollView
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as cancel, leave the enabled state unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                //位于顶部时启用ScrollView，否则禁用掉
                if (getScrollY() > 0) {
                    this.setEnabled(false);
                } else {
                    this.setEnabled(true);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the ScrollView's normal touch handling
        // still runs after the enabled state is updated.
        return false;
    }
}
