/*
 * Measures the layout twice so its height always matches its width: the first pass finds the
 * width, the second fixes both sides to it.
 */
package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout kept square: its height always equals its measured width.
 */
public class HSSquareRelativeLayout extends RelativeLayout {

    public HSSquareRelativeLayout(Context context) {
        super(context);
    }

    public HSSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSSquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both axes, so children are first measured with the width as
        // their height limit and the resulting width becomes the side length.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int size = getMeasuredWidth();
        // The second pass repeats measurement with both sides exact, so children are laid out
        // inside the final square.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }
}
