/*
 * Wraps a GradientDrawable in an InsetDrawable with zero inset, so the shape fills the drawable's
 * bounds and its fill, corners and stroke can be changed through one object.
 * GradientDrawable.setStroke takes width and colour together, so both stroke setters store their
 * half and reapply the pair. The border and solid setters call the stroke and colour setters.
 */
package com.wellebex.yr.universal.library.widget;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;

/**
 * A rounded-rect background whose colours can be changed. It draws the wrapped GradientDrawable and
 * keeps the stroke colour and width, which GradientDrawable only takes together.
 */
public class ShapeWrapper extends InsetDrawable {
    private final GradientDrawable shape;
    /**
     * Both stroke fields start at 0, so setting only the colour gives a zero-width stroke until
     * setStrokeWidth supplies a width.
     */
    private int strokeColor;
    private int strokeWidth;

    public ShapeWrapper(GradientDrawable shape) {
        super(shape, 0);
        this.shape = shape;
    }

    public GradientDrawable getGradientDrawable() {
        return shape;
    }

    @Override
    public GradientDrawable getDrawable() {
        return shape;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        shape.setStroke(strokeWidth, strokeColor);
    }

    public void setBorderColor(int color) {
        setStrokeColor(color);
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        shape.setStroke(strokeWidth, strokeColor);
    }

    public void setBorderWidth(int width) {
        setStrokeWidth(width);
    }

    public void setCornerRadius(float radius) {
        shape.setCornerRadius(radius);
    }

    public void setColor(int color) {
        shape.setColor(color);
    }

    public void setSolidColor(int color) {
        setColor(color);
    }
}
