/*
 * Draws a progress ring around the view's centre, with a marker circle at the arc's leading end
 * that can carry the percentage text. Attribute values enter through the public setters, which
 * store state and rebuild the Paint objects that hold colour and stroke width. onMeasure then
 * fixes the square size, ring radius, marker point and canvas translation that onDraw relies on.
 * setProgress derives the sweep, the complete flag, the marker visibility and the label together.
 * onSaveInstanceState and onRestoreInstanceState carry progress, colours and marker visibility
 * through a Bundle that wraps the superclass state.
 */
package com.wellebex.yr.universal.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.util.DisplayUtils;
import com.wellebex.yr.universal.library.g.BigDecimalUtils;
import com.wellebex.yr.universal.library.validation.PaintUtils;

public class HSCircularProgressBar extends View {
    private boolean clockwise = true;
    private boolean markerDraw = true;
    private final RectF progressRect = new RectF();
    private Paint backgroundPaint = new Paint();
    private int progressBackgroundColor;
    /**
     * Stroke width in pixels for the background arc, the progress arc and the marker; every Paint
     * built from it has to be rebuilt when it changes.
     */
    private int wheelSize = 10;
    private int gravity = Gravity.CENTER;
    /**
     * Marker centre in the translated canvas, set in onMeasure to the point at angle 0 on the
     * ring; onDraw rotates the canvas to move it to the arc's end.
     */
    private float centerX;
    private float centerY;
    private float radius;
    /**
     * Pixels that shift the square ring inside leftover layout space, chosen from gravity in
     * updateGravityOffsets.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean markerEnabled = true;
    /**
     * True only while the constructor runs, so setProgress skips invalidate for the value read
     * from attributes.
     */
    private boolean initializing = true;
    private boolean markerVisible = true;
    private int markerColor = Color.WHITE;
    private int markerTextSize = 36;
    private float markerProgress = 0.0f;
    private Paint markerPaint = new Paint();
    private int markerInset = 20;
    /**
     * Set when setProgress receives a value above 1.0; onDraw then paints a full 360 degree
     * progress ring and no background arc.
     */
    private boolean complete = false;
    private float progress = 0.3f;
    private int progressColor;
    private Paint progressPaint;
    private Paint textPaint;
    private String progressText = "30%";
    /**
     * Moves the canvas origin to the ring centre before drawing, so progressRect and the marker
     * point can be laid out around (0, 0).
     */
    private float translateX;
    private float translateY;

    public HSCircularProgressBar(final Context context) {
        this(context, null);
    }

    public HSCircularProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSCircularProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        markerTextSize = DisplayUtils.spToPx(context, 12.0f);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HSCircularProgressBar,
                defStyle, 0);
        if (attributes != null) {
            try {
                setProgressColor(attributes.getColor(R.styleable.HSCircularProgressBar_progress_color, Color.CYAN));
                setProgressBackgroundColor(
                        attributes.getColor(R.styleable.HSCircularProgressBar_progress_background_color, Color.GRAY));
                setProgress(attributes.getFloat(R.styleable.HSCircularProgressBar_progress, 0.0f));
                setMarkerProgress(attributes.getFloat(R.styleable.HSCircularProgressBar_marker_progress, 0.0f));
                setWheelSize((int) attributes.getDimension(R.styleable.HSCircularProgressBar_stroke_width, 10.0f));
                setMarkerEnabled(attributes.getBoolean(R.styleable.HSCircularProgressBar_marker_visible, true));
                setMarkerDraw(attributes.getBoolean(R.styleable.HSCircularProgressBar_marker_draw, true));
                gravity = attributes.getInt(R.styleable.HSCircularProgressBar_android_gravity, Gravity.CENTER);
            } finally {
                attributes.recycle();
            }
        }

        // All three paints are built again here, so they reflect every attribute whatever order
        // the setters above ran in.
        setupBackgroundPaint();
        setupMarkerPaint();
        setupProgressPaint();
        // From here on, setProgress requests a redraw.
        initializing = false;
    }

    /**
     * 更新偏移量
     *
     * @param deltaWidth
     *            宽度方向上的剩余空间
     * @param deltaHeight
     *            高度方向上的剩余空间
     */
    @SuppressLint("NewApi")
    private void updateGravityOffsets(final int deltaWidth, final int deltaHeight) {
        int horizontalGravity = gravity;
        // Only horizontal gravity is resolved against the layout direction, so START and END map
        // to LEFT or RIGHT on API 16 and above; below that the raw value is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            horizontalGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        }
        // 在水平方向上的偏移
        switch (horizontalGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                offsetX = 0;
                break;
            case Gravity.RIGHT:
                offsetX = deltaWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
            // Example: with 100 px of spare width and centred gravity, offsetX is 50.
            default:
                offsetX = deltaWidth / 2;
        }

        // 在垂直方向上的偏移
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                offsetY = 0;
                break;
            case Gravity.BOTTOM:
                offsetY = deltaHeight;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                offsetY = deltaHeight / 2;
        }
    }

    /**
     * Sets the initial background paint instance form the color defined in xml
     */
    private void setupBackgroundPaint() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStyle(Style.STROKE);
        backgroundPaint.setStrokeWidth(wheelSize);
        invalidate();
    }

    /**
     * Sets the initial marker paint instance form the color defined in xml
     */
    private void setupMarkerPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(this.markerColor);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setTextSize(this.markerTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        invalidate();
    }

    /**
     * Sets the initial progress paint instance form the color defined in xml
     */
    private void setupProgressPaint() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(wheelSize);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(progressColor);
        markerPaint.setStyle(Style.FILL_AND_STROKE);
        markerPaint.setStrokeWidth(wheelSize);

        invalidate();
    }

    // 转换百分比为圆中对应的角度（*360）
    private float getCurrentRotation() {
        // Converts the 0..1 fraction to degrees, so 0.25 becomes 90.
        return 360 * progress;
    }

    public boolean isMarkerDraw() {
        return markerDraw;
    }

    public int getCircleStrokeWidth() {
        return wheelSize;
    }

    public float getMarkerProgress() {
        return markerProgress;
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    /**
     * 绘制逻辑
     *
     * @param canvas the canvas to paint on.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.translate(translateX, translateY);
        final float rotation = getCurrentRotation();
        final float startRotation;
        final float endRotation;

        // Clockwise: the progress arc starts at 90 degrees, the bottom, since Canvas angles grow
        // clockwise from the right, and sweeps by rotation. The background sweeps backwards from
        // the same point over the remaining 360 - rotation. For progress 0.25 the progress arc
        // runs from 90 to 180 and the marker sits at 180, the left side.
        if (clockwise) {
            startRotation = rotation + 90;
            endRotation = rotation;

            if (!complete) {
                // 绘制progress背景
                canvas.drawArc(progressRect, 90, -(360.0f - rotation), false, backgroundPaint);
            }
            // 绘制progress
            canvas.drawArc(progressRect, 90, complete ? 360 : endRotation, false, progressPaint);

            if (!markerVisible) {
                // only a dot at zero progress; nothing was saved, so leave without restoring
                if (!markerEnabled || rotation != 0.0f) {
                    return;
                }
                // Draws a dot as wide as the stroke at the start point, so zero progress still
                // shows where the ring begins; this path falls through to the restore at the end.
                canvas.save();
                canvas.rotate(startRotation);
                canvas.rotate(45.0f, centerX, centerY);
                canvas.drawCircle(centerX, centerY, wheelSize / 2.0f, markerPaint);
            } else {
                canvas.save();
                // 绘制marker背景
                canvas.rotate(startRotation);
                canvas.rotate(180 / 4.0f, centerX, centerY);
                // The marker radius is half the width of the current label, so the circle grows
                // with the text.
                canvas.drawCircle(centerX, centerY, PaintUtils.measureText(textPaint, progressText) / 2, markerPaint);

                canvas.restore();
                canvas.save();
                // 绘制marker文字
                canvas.rotate(startRotation);
                // Cancels the net rotation about the marker point (startRotation - rotation - 90 =
                // 0), so the text stays upright while sitting at the arc's end.
                canvas.rotate(-rotation - 90, centerX, centerY);
                // Shifting the baseline by half of ascent plus descent centres the glyphs
                // vertically on the marker point.
                canvas.drawText(progressText, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2f,
                        textPaint);
            }
        } else {
            // Counter-clockwise: the arcs start at 270 degrees, the top, and sweep by negative
            // angles. The background is drawn as a full circle beneath the progress arc.
            startRotation = -rotation - 90;
            endRotation = -rotation;

            if (!complete) {
                canvas.drawArc(progressRect, 270, 360.0f, false, backgroundPaint);
            }
            canvas.drawArc(progressRect, 270, complete ? 360 : endRotation, false, progressPaint);

            if (!markerVisible) {
                // only a dot at zero progress; nothing was saved, so leave without restoring
                if (!markerEnabled || rotation != 0.0f) {
                    return;
                }
                canvas.save();
                canvas.rotate(startRotation);
                canvas.rotate(180 / 4.0f, centerX, centerY);
                canvas.drawCircle(centerX, centerY, wheelSize / 2.0f, markerPaint);
            } else {
                canvas.save();
                // 绘制marker背景
                canvas.rotate(startRotation);
                canvas.rotate(180 / 4.0f, centerX, centerY);
                canvas.drawCircle(centerX, centerY, PaintUtils.measureText(textPaint, progressText) / 2, markerPaint);

                canvas.restore();
                canvas.save();
                // 绘制marker文字
                canvas.rotate(startRotation);
                // The net rotation cancels again (-rotation - 90 + rotation + 90 = 0), keeping the
                // text upright.
                canvas.rotate(rotation + 90, centerX, centerY);
                canvas.drawText(progressText, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2f,
                        textPaint);
            }
        }

        // Balances the last save made by whichever marker branch ran.
        canvas.restore();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int height = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        final int diameter;

        // 设置偏移量
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // An unspecified dimension takes the diameter from the other side and applies no
            // gravity offset. Otherwise the smaller side sets the diameter and the spare space on
            // the longer side feeds the gravity offsets.
            diameter = width;
            updateGravityOffsets(0, 0);
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            diameter = height;
            updateGravityOffsets(0, 0);
        } else {
            diameter = Math.min(width, height);
            updateGravityOffsets(width - diameter, height - diameter);
        }

        setMeasuredDimension(diameter, diameter);

        // Reserves room for a marker as wide as the two-digit label 99% plus half a stroke.
        markerInset = (int) (PaintUtils.measureText(textPaint, "99%") + wheelSize / 2f);

        // Example: a 200 px diameter, a 10 px wheel and a 40 px wide 99% label give markerInset 45
        // and a ring radius of 100 - 45 - 0.5 = 54.5. Without marker drawing the radius would be
        // 100 - 5 - 0.5 = 94.5.
        final float radius = (diameter * 0.5f);
        // 计算半径
        this.radius = radius - (isMarkerDraw() ? markerInset : (wheelSize / 2.0f)) - 0.5f;

        progressRect.set(-this.radius, -this.radius, this.radius, this.radius);

        // cos(0) is 1 and sin(0) is 0, so the marker point is (radius, 0), the ring's rightmost
        // point.
        centerX = (float) (this.radius * Math.cos(0));
        centerY = (float) (this.radius * Math.sin(0));

        // Uses half the diameter, not the inset ring radius, so the origin lands on the centre of
        // the measured square plus the gravity offset.
        translateX = radius + offsetX;
        translateY = radius + offsetY;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            setProgress(bundle.getFloat("progress"));
            setMarkerProgress(bundle.getFloat("marker_progress"));
            int color = bundle.getInt("progress_color");
            // Colours are written to the fields directly, and their paints are rebuilt only when
            // the restored value differs.
            if (color != progressColor) {
                progressColor = color;
                setupProgressPaint();
            }
            color = bundle.getInt("progress_background_color");
            if (color != progressBackgroundColor) {
                progressBackgroundColor = color;
                setupBackgroundPaint();
            }
            // Applied last because setProgress and setMarkerProgress above both overwrite
            // markerVisible.
            markerVisible = bundle.getBoolean("marker_visible");
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // The superclass state is nested under its own key so onRestoreInstanceState can hand it
        // back unchanged.
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("progress", progress);
        bundle.putFloat("marker_progress", markerProgress);
        bundle.putInt("progress_color", progressColor);
        bundle.putInt("progress_background_color", progressBackgroundColor);
        bundle.putBoolean("marker_visible", markerVisible);
        return bundle;
    }

    public void setClockwise(boolean isClockwise) {
        clockwise = isClockwise;
    }

    public void setMarkerColor(final int color) {
        markerColor = color;
        setupMarkerPaint();
    }

    public void setMarkerDraw(boolean draw) {
        markerDraw = draw;
    }

    /**
     * 设置marker是否可见
     *
     * @param enabled 是否可见
     */
    public void setMarkerEnabled(final boolean enabled) {
        // markerEnabled is the lasting switch, while markerVisible is recomputed from the current
        // value by setProgress and setMarkerProgress.
        markerVisible = enabled;
        markerEnabled = enabled;
    }

    public void setMarkerProgress(final float progress) {
        // Visible only for values strictly between 0 and 1 while the marker is enabled.
        markerVisible = !(progress >= 1.0f) && !(progress <= 0.0f) && markerEnabled;

        markerProgress = progress;

        setupMarkerPaint();
    }

    public void setMarkerTextSize(final int textSize) {
        markerTextSize = textSize;
        setupMarkerPaint();
    }

    /**
     * 设置进度（本质是设置progress和marker的旋转角度）
     *
     * @param progress 进度百分比
     */
    public void setProgress(final float progress) {
        // An equal value returns before the label and the flags are touched.
        if (progress == this.progress) {
            return;
        }

        if (progress >= 1.0f || progress <= 0.0f || !markerEnabled) {
            markerVisible = false;
        } else {
            markerVisible = true;
        }

        // Exactly 1.0 is kept as a full sweep without the complete flag. Above 1.0, complete is
        // set and only the fractional part is kept, so 1.25 gives complete with progress 0.25 and
        // 2.0 gives complete with progress 0.
        if (progress == 1.0f) {
            complete = false;
            this.progress = 1.0f;
        } else {
            complete = progress >= 1.0f;

            this.progress = progress % 1.0f;
        }

        // The label is the product of progress and 100, cut at the first '.', so a product string
        // of 25.0 yields 25%.
        progressText = BigDecimalUtils.multiply2(new String[]{String.valueOf(this.progress), "100"});
        progressText = progressText.substring(0, progressText.indexOf(".")) + "%";

        if (!initializing) {
            invalidate();
        }
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        setupMarkerPaint();
        setupBackgroundPaint();
    }

    public void setProgressColor(final int color) {
        progressColor = color;
        setupProgressPaint();
    }

    public void setWheelSize(final int dimension) {
        // The stroke width is baked into every paint, so all three setups run again.
        wheelSize = dimension;
        setupBackgroundPaint();
        setupMarkerPaint();
        setupProgressPaint();
    }
}
