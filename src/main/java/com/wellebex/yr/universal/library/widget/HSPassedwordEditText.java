package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The password field (HSSipEditText) under the name some layouts use.
 */
public class HSPassedwordEditText extends HSSipEditText {

    public HSPassedwordEditText(Context context) {
        super(context);
    }

    public HSPassedwordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
