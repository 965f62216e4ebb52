package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the library lists.
 */
public class HSSwipeRefreshLayout extends SwipeRefreshLayout {

    public HSSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HSSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the spinner without calling the refresh listener. It is posted, because
     * setRefreshing(true) before the first layout draws nothing.
     */
    public void showRefreshIndicator() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
    }
}
