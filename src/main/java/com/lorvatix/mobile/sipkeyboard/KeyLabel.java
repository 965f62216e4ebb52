/*
 * Paints one text label centred over an ImageView, so a key shows its background drawable with the
 * character drawn on top. onSizeChanged derives the text size and horizontal centre from the key
 * size. The baseline is recomputed through computeBaseline, which a subclass can override,
 * whenever the label or size changes.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

class KeyLabel extends ImageView {
    private static final String UPPER_MEASURE_GLYPH = "W";
    private static final String LOWER_MEASURE_GLYPH = "w";
    /**
     * Caps the measured height at 1.5 times the width in onMeasure.
     */
    private static float aspectRatio = 1.5F;
    protected int keyWidth;
    protected int keyHeight;
    private String label;
    protected float textX;
    private float textY;
    protected boolean uppercase;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    protected Paint paint = new Paint(1);

    KeyLabel(Context context) {
        super(context);
        this.paint.setColor(-16777216);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Runs before any size is known, so the baseline here uses a key height of 0 until
        // onSizeChanged recomputes it.
        this.updateLabel("W");
    }

    private String getLabel() {
        return this.label;
    }

    private void resetPaint() {
        this.paint = new Paint(1);
        this.paint.setColor(-16777216);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.updateLabel("W");
    }

    private void setBold(boolean bold) {
        if (this.paint != null) {
            this.paint.setFakeBoldText(bold);
        }

    }

    private void updateLabel(String label) {
        this.label = label;
        this.updateTextPosition();
        this.invalidate();
    }

    // Baseline that centres the glyph height vertically within the key.
    protected float computeBaseline() {
        Rect bounds = new Rect();
        String glyph = this.uppercase ? "W" : "w";
        this.paint.getTextBounds(glyph, 0, 1, bounds);
        int glyphHeight = Math.abs(bounds.height());
        int height = this.keyHeight;
        // E.g. height 120 and glyph height 36 give 120 - (120 - 36) / 2 = 78.
        return height - (height - glyphHeight) / 2;
    }

    final boolean isUppercase() {
        return this.uppercase;
    }

    protected final void updateTextPosition() {
        this.textY = this.computeBaseline();
    }

    /**
     * Only sets the flag; the baseline keeps the old glyph until setText, a size change or
     * updateTextPosition recomputes it.
     */
    final void setUppercase(boolean uppercase) {
        this.uppercase = uppercase;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(this.label, this.textX, this.textY, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight;
        // E.g. width 100 allows at most 150, so a 200 height spec is cut to 150.
        if ((maxHeight = (int)((float)width * aspectRatio)) < height) {
            height = maxHeight;
        }

        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.keyWidth = width;
        this.keyHeight = height;
        // Integer arithmetic: a 120-px key gets 120 * 5 / 12 = 50.
        this.paint.setTextSize((float)(height * 5 / 12));
        this.textX = (float)(this.keyWidth / 2);
        this.updateTextPosition();
    }

    final void setText(String text) {
        this.updateLabel(text);
    }
}
