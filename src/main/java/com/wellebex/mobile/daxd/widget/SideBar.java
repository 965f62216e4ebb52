/*
 * Vertical index strip that draws the entries of LETTERS in equal bands and maps a touch height to
 * one of them. While the finger moves, it reports each newly touched letter to the listener, shows
 * it in the optional overlay TextView and highlights it; lifting or cancelling clears the
 * highlight and hides the overlay. selectedIndex is the state shared between touch handling and
 * drawing.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellebex.yr.universal.library.util.DisplayUtils;

public class SideBar extends View {

    private Context context;

    /**
     * 23 entries; the band count and the index mapping both follow this array's length.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
    /**
     * -1 means nothing is highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private OnTouchingLetterChangedListener listener;
    private TextView textView;

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action=event.getAction();
        final float y=event.getY();
        final int oldSelected=selectedIndex;
        final OnTouchingLetterChangedListener listener=this.listener;
        // y is a float, so the division is fractional: height 460 and y 100 give 100/460*23 = 5,
        // letter F. Truncation toward zero maps a slightly negative y to 0, and a y at or past the
        // bottom yields 23 or more, which the check below rejects.
        final int c=(int)(y/getHeight()*LETTERS.length);
        switch (action) {
            // Lifting the finger or a cancel clears the highlight and hides the overlay. Every
            // other action goes to the default branch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // Repeated events inside the same band are ignored, so the listener fires once per
                // letter change.
                if (oldSelected != c) {
                    if (c >= 0 && c < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[c]);
                        }
                        if (textView != null) {
                            textView.setText(LETTERS[c]);
                            textView.setVisibility(VISIBLE);
                        }
                        selectedIndex=c;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, so the strip keeps receiving the move and up events of a
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: height 460 gives bands of 20, so letter i has its baseline at
        // 20*(i+1), from 20 down to 460.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            // The paint settings are reapplied on each pass because reset() at the end clears
            // them, which also keeps the highlight color from carrying over to later letters.
            paint.setColor(context.getResources().getColor(2131100152));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DisplayUtils.spToPx(context, 12.0F));
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float x = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
            paint.reset();
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

}
