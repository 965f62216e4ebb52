/*
 * Maps an entrance effect to an animation resource. Gravity.BOTTOM gives the slide-in resource
 * when isFoward is true and the slide-out one otherwise; any other value returns -1.
 */
package com.wellebex.mobile.daxd.views.wheel;

import android.view.Gravity;

/**
 * WheelView样式扩展，便于产生不同的动效
 */
public class WheelStyles {

    public static int getStyleResource(int effect, boolean isFoward) {
        int styleID = -1;
        switch (effect) {
            case Gravity.BOTTOM:
                styleID = isFoward ? com.wellebex.mobile.daxd.R.anim.picker_slide_in_bottom : com.wellebex.mobile.daxd.R.anim.picker_slide_out_bottom;
                break;
        }
        return styleID;
    }
}
