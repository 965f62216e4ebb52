/*
 * List view that measures itself at the full height of all its rows rather than its given height,
 * so an outer scrolling container can scroll it.
 */
package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 
 * listview in scrollview
 * 
 *
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
        init(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound that still fits the spec's size bits, so the list measures
        // every row instead of clipping to the parent.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
