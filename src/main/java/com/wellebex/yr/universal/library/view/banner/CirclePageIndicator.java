/*
 * Draws one dot per adapter page of the attached LoopViewPager, centred in the padded area along a
 * row or column, and fills the dot whose index equals the pager's current item. setViewPager moves
 * a page-change listener from the old pager to the new one and reads the current item; the
 * listener updates it on each selection. Size comes from the page count, radius, spacing and
 * stroke width, so setters that change these request a new layout as well as a redraw. Colour
 * setters only redraw.
 */
package com.wellebex.yr.universal.library.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row (or column) of dots, one per real page of a LoopViewPager, with the current page filled.
 */
public class CirclePageIndicator extends View {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to 3dp, for example 9px at density 3; setRadius takes pixels.
     */
    private float radius;
    /**
     * Distance between the centres of two dots; 0 means three radii.
     */
    private float range;
    private int orientation = LinearLayout.HORIZONTAL;
    private LoopViewPager viewPager;
    /**
     * Index of the filled dot, always read from the pager's getCurrentItem.
     */
    private int currentPage;

    /**
     * Reads getCurrentItem rather than the position argument, and redraws even when no pager is
     * attached.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (viewPager != null) {
                currentPage = viewPager.getCurrentItem();
            }
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        // Unselected dots default to white at about half opacity.
        pagePaint.setColor(0x80FFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A transparent zero-width stroke by default, so onDraw skips the outline until
        // setStrokeWidth sets a positive width.
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(LoopViewPager pager) {
        // Detaching first stops the old pager from still calling this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            currentPage = viewPager.getCurrentItem();
        }
        // The page count, and so the measured length, may differ with the new pager.
        requestLayout();
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setRange(float range) {
        this.range = range;
        requestLayout();
        invalidate();
    }

    /**
     * LinearLayout.HORIZONTAL or LinearLayout.VERTICAL.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * For example, radius 6 and range 0 give 18 between centres.
     */
    private float spacing() {
        return range > 0 ? range : 3 * radius;
    }

    private int measureLong(int spec, int padding) {
        int count = getPageCount();
        // Span from the outer edge of the first dot to that of the last, plus stroke width. For
        // example, 5 pages, radius 6, spacing 18 and stroke 0 give 12 + 4 × 18 = 84. No pages
        // gives 0, leaving only padding.
        float size = count == 0 ? 0 : 2 * radius + (count - 1) * spacing() + strokePaint.getStrokeWidth();
        // Rounds up, adds padding, then lets resolveSize apply the parent's exact or at-most
        // limit.
        return resolveSize((int) Math.ceil(size) + padding, spec);
    }

    private int measureShort(int spec, int padding) {
        // The cross axis needs only one dot's diameter plus stroke.
        float size = 2 * radius + strokePaint.getStrokeWidth();
        return resolveSize((int) Math.ceil(size) + padding, spec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Any value other than HORIZONTAL is laid out as a column.
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureLong(widthMeasureSpec, horizontalPadding),
                    measureShort(heightMeasureSpec, verticalPadding));
        } else {
            setMeasuredDimension(measureShort(widthMeasureSpec, horizontalPadding),
                    measureLong(heightMeasureSpec, verticalPadding));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = spacing();
        float length = (count - 1) * spacing;
        // Centre of the content box, which is the area inside the padding.
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        // Places the dots symmetrically about the centre: 5 dots 18 apart span 72, so with the
        // centre at 50 the first dot is at 14 and the last at 86.
        float start = (horizontal ? centerX : centerY) - length / 2f;
        for (int i = 0; i < count; i++) {
            float pos = start + i * spacing;
            float x = horizontal ? pos : centerX;
            float y = horizontal ? centerY : pos;
            // If currentPage is not below count, no dot is filled.
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : pagePaint);
            // The outline is drawn over the fill only when the stroke width is positive.
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(x, y, radius, strokePaint);
            }
        }
    }
}
