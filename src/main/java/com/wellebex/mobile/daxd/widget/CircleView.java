/*
 * Draws a filled circle, optionally outlined, with a centered white text label, inside a square
 * view. Colours, style, stroke width and label come from XML attributes read once in the
 * constructor, which also builds the paints. onMeasure then fixes the size, center and radius that
 * onDraw uses. setLabel and setSoildColor change this state later and request a redraw.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.util.DisplayUtils;

public class CircleView extends View {


    /**
     * The circleStyle attribute selects a constant by position: 0 is SOILD, 1 is CIRCLE.
     */
    public enum CircleStyle {
        SOILD,//实心圆
        CIRCLE//空心圆
    }

    private Paint fillPaint = null;
    private Paint strokePaint = null;

    /**
     * Recomputed in onMeasure as half of the square's side.
     */
    private float radius = 0.0F;
    private float centerX = 0.0F;
    private float centerY = 0.0F;

    private int fillColor = 0;
    private int strokeColor = 0;
    private int strokeWidth = 0;

    private CircleStyle style = CircleStyle.SOILD;

    private String label;

    private float labelX = 0.0F, labelY = 0.0F;
    /**
     * Reconfigured on every draw with white, anti-aliased 12dp text.
     */
    Paint labelPaint = new Paint();

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        radius = getWidth();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        // The stored integer indexes CircleStyle.values(), so a value outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        style = CircleStyle.values()[array.getInt(R.styleable.CircleView_circleStyle, 0)];
        // Defaults to 4dp converted to pixels; the int cast drops any fraction.
        strokeWidth = (int) array.getDimension(R.styleable.CircleView_circleStrokeWidth, DisplayUtils.dpToPx(context, 4F));
        strokeColor = array.getColor(R.styleable.CircleView_circleStrokeColor, 0);
        fillColor = array.getColor(R.styleable.CircleView_soildColor, 0);
        label = array.getString(R.styleable.CircleView_label);

        switch (style) {
            case CIRCLE:
                break;
            case SOILD:
                break;
        }

        // 描绘实心圆
        fillPaint = new Paint();
        // The fill paint is built for both styles because onDraw always fills first. A missing
        // colour attribute leaves it at 0, which is fully transparent.
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);

        // 如果是空心圆
        if (style == CircleStyle.CIRCLE) {
            // The outline paint exists only for CIRCLE, and onDraw uses it only under the same
            // check.
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //描绘实心圆
        canvas.save();
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        canvas.restore();

        // 空心圆样式时再绘制一次
        if (style == CircleStyle.CIRCLE) {
            canvas.save();
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
            canvas.restore();
        }


        if (!TextUtils.isEmpty(label)) {
            canvas.save();
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 12.0F));
            labelPaint.setAntiAlias(true);
            labelX = (float) (radius * Math.cos(0));
            labelY = (float) (radius * Math.sin(0));
            Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
            // Centers the text: x is half the width minus half the text width, and y is half the
            // height adjusted by the font metrics. For a 100px square, a 30px-wide label, descent
            // 3, top -15 and bottom 4, x = 50 - 15 = 35 and y = 50 - 3 + 19/2 = 56 with integer
            // division.
            canvas.drawText(label, getWidth()/2 - labelPaint.measureText(label)/2f, getHeight()/2 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top)/2, labelPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minHeight = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();
        int realHeight = getDefaultSize(minHeight, heightMeasureSpec);
        int minWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int realWidth = getDefaultSize(minWidth, widthMeasureSpec);

        // The side of the square is the smaller size, and the center is the middle of that square.
        // Width 200 and height 100 give radius 50 at (50, 50).
        int measueSize = Math.min(realHeight, realWidth);
        setMeasuredDimension(measueSize, measueSize);
        // Integer division, so an odd side of 101 gives a radius and center of 50.
        radius = measueSize/2;
        centerX = measueSize/2;
        centerY = measueSize/2;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * The paint is updated directly because it is built only once, in the constructor.
     */
    public void setSoildColor(int fillColor) {
        this.fillColor = fillColor;
        this.fillPaint.setColor(this.fillColor);
        invalidate();
    }
}
