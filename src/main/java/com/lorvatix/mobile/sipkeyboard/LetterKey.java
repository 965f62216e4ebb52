/*
 * Letter-key label that sizes text to half the key height and places its baseline relative to the
 * upper two thirds of the key.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.Rect;

final class LetterKey extends KeyLabel {
    private static final String UPPER_MEASURE_GLYPH = "W";
    private static final String LOWER_MEASURE_GLYPH = "w";

    /**
     * KeyLabel's constructor already calls this class's computeBaseline through updateLabel; paint
     * is set by then by KeyLabel's field initializer.
     */
    LetterKey(Context context) {
        super(context);
    }

    private int getKeyWidth() {
        return this.keyWidth;
    }

    private int getKeyHeight() {
        return this.keyHeight;
    }

    private void setKeyWidth(int keyWidth) {
        this.keyWidth = keyWidth;
    }

    private void setKeyHeight(int keyHeight) {
        this.keyHeight = keyHeight;
    }

    // Centres the glyph vertically within the upper two thirds of the key.
    @Override
    protected final float computeBaseline() {
        Rect bounds = new Rect();
        String glyph = this.uppercase ? "W" : "w";
        this.paint.getTextBounds(glyph, 0, 1, bounds);
        int glyphHeight = Math.abs(bounds.height());
        int height = this.keyHeight;
        // E.g. height 120 and glyph height 36 give 80 - (80 - 36) / 2 = 58.
        return height * 2 / 3 - (height * 2 / 3 - glyphHeight) / 2;
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.keyWidth = width;
        this.keyHeight = height;
        // A 120-px key gets text size 60.
        this.paint.setTextSize((float)(height / 2));
        this.textX = (float)(this.keyWidth / 2);
        this.updateTextPosition();
    }
}
