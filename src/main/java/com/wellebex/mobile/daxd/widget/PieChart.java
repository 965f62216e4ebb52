package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart. Each TextSpan is one slice: start is its value and end its colour. A slice takes
 * value / maxValue of the circle, drawn clockwise from twelve o'clock in list order.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<TextSpan> chartItems = new ArrayList<>();
    private int maxValue;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setChartItemsList(List<TextSpan> items) {
        chartItems = items == null ? new ArrayList<TextSpan>() : items;
        invalidate();
    }

    /**
     * The value of the whole circle, normally the sum of the slices.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxValue <= 0 || chartItems.isEmpty()) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        float left = getPaddingLeft() + (width - diameter) / 2F;
        float top = getPaddingTop() + (height - diameter) / 2F;
        oval.set(left, top, left + diameter, top + diameter);
        float startAngle = -90F;
        for (TextSpan item : chartItems) {
            float sweep = 360F * item.start / maxValue;
            paint.setColor(item.end);
            canvas.drawArc(oval, startAngle, sweep, true, paint);
            startAngle += sweep;
        }
    }
}
