/*
 * Grid view that measures itself tall enough for all its rows instead of keeping its given height,
 * for use inside another scrolling container.
 */
package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * gridview in scrollview
 * 
 *
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
        init(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // (1 << 29) - 1 is a huge size that still fits the spec's size bits; AT_MOST with it lets
        // the grid grow to its whole content.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
