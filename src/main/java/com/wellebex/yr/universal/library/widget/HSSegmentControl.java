/*
 * Draws a row of equal segments from the entry texts, fills the one at selectedIndex, and turns a
 * finger lift into a new selection. The constructor reads the entries and the theme's accent color
 * once; onMeasure, onDraw and onTouchEvent then share texts, the paints and selectedIndex.
 * onMeasure sizes every segment from the widest text, while onDraw and onTouchEvent split the
 * actual content width evenly through segmentWidth. A tap on a new segment updates the selection
 * before the listener is called, so the listener sees the new value from getSelectedIndex.
 */
package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Segmented tab control: a rounded outline split into equal segments, one per text of the
 * android:entries array, with the selected segment filled. Tapping a segment selects it and
 * reports its index.
 */
public class HSSegmentControl extends View {

    public interface OnSegmentListener {
        void onSegmentSelected(int index);
    }

    /**
     * Starts as an empty array so measuring, drawing and touch handling need no null checks; the
     * constructor replaces it only when android:entries yields a non-null array.
     */
    private CharSequence[] texts = new CharSequence[0];
    /**
     * May be out of range after setSelectedIndex; then onDraw fills no segment and draws every
     * text in the accent color.
     */
    private int selectedIndex = 0;
    private OnSegmentListener listener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Fixed at 4dp; with density 2 it is 8px.
     */
    private final float cornerRadius;
    /**
     * One dp; onDraw insets the outline by half of it.
     */
    private final float strokeWidth;
    private final int color;

    public HSSegmentControl(Context context) {
        this(context, null);
    }

    public HSSegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // A one-element attribute array, so index 0 is android:entries.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            texts = entries;
        }
        // Read from the theme, not the layout attributes; the fallback color is used when the
        // theme defines no colorAccent.
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        color = theme.getColor(0, Color.rgb(0x01, 0xb6, 0xef));
        theme.recycle();
        cornerRadius = 4 * density;
        strokeWidth = density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(strokeWidth);
        framePaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Converted from 14sp, so the text follows the user's font scale setting.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnSegmentControlClickListener(OnSegmentListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the segment as selected without calling the listener.
     */
    public void setSelectedIndex(int index) {
        // No range check here; drawing and touch handling both tolerate an index outside the
        // entries.
        this.selectedIndex = index;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        // One text line plus 8dp above and below plus view padding; for example ascent -28,
        // descent 7 and density 2 give 35 + 32 = 67px before padding.
        int height = (int) Math.ceil(fm.descent - fm.ascent) + 2 * padding + getPaddingTop() + getPaddingBottom();
        float maxText = 0;
        for (CharSequence text : texts) {
            maxText = Math.max(maxText, textPaint.measureText(text.toString()));
        }
        // Every segment gets the widest text plus 16dp on each side; widest 100px, density 2 and
        // three entries give (100 + 64) * 3 = 492px, which resolveSize may shrink to fit the
        // parent's spec.
        int width = (int) Math.ceil((maxText + 4 * padding) * texts.length) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float segmentWidth() {
        // Math.max keeps the divisor at least 1 when there are no entries; 300px of content width
        // with three entries gives 100px segments.
        int count = Math.max(texts.length, 1);
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke sits outside the path, so the rectangle is inset by that half to keep
        // the whole outline inside the view.
        float half = strokeWidth / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        float segment = segmentWidth();
        if (selectedIndex >= 0 && selectedIndex < texts.length) {
            // Fill the selected segment, clipped to the rounded outline.
            canvas.save();
            // The clip is the selected segment's column; filling the whole rounded rectangle under
            // it rounds only the outer corners of the first and last segments.
            canvas.clipRect(getPaddingLeft() + segment * selectedIndex, top,
                    getPaddingLeft() + segment * (selectedIndex + 1), bottom);
            rect.set(left, top, right, bottom);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
            canvas.restore();
        }
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, framePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers the text vertically: with top 1, bottom 67, ascent -28 and descent 7 the
        // baseline is 34 + 10.5 = 44.5.
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < texts.length; i++) {
            float x = getPaddingLeft() + segment * i;
            // The first segment's left edge is part of the outline, so dividers start at the
            // second boundary.
            if (i > 0) {
                canvas.drawLine(x, top, x, bottom, framePaint);
            }
            // White text on the filled segment, accent text on the others.
            textPaint.setColor(i == selectedIndex ? Color.WHITE : color);
            canvas.drawText(texts[i].toString(), x + segment / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || texts.length == 0) {
            // Returning false lets a disabled or empty control pass the whole gesture to its
            // parents.
            return false;
        }
        // Only the lift selects; returning true for the other actions keeps the gesture coming to
        // this view. An x of 250 with no padding and 100px segments gives index 2.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) ((event.getX() - getPaddingLeft()) / segmentWidth());
            if (index >= 0 && index < texts.length) {
                // Tapping the already selected segment does not call the listener but still counts
                // as a click.
                if (index != selectedIndex) {
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onSegmentSelected(index);
                    }
                }
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
