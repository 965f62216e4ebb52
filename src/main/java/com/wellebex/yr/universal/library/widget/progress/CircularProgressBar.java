package com.wellebex.yr.universal.library.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.wellebex.yr.universal.library.widget.HSCircularProgressBar;

/**
 * The spinner of the load-more footers; the library's circular progress bar under this name.
 */
public class CircularProgressBar extends HSCircularProgressBar {
    public CircularProgressBar(Context context) {
        super(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
