/*
 * Lays out the numeric keypad as three columns of 160-unit keys before scaling, with the done
 * button, '0' and delete along the bottom and 7 to 9, then 4 to 6, then 1 to 3 stacked above. It
 * fills in BaseKeyboard's steps by supplying the key width and column count for the margins. It
 * also sets the side and delete widths in computeLayout, scales them and sizes the done label in
 * scaleDimensions, and shrinks the delete icon. Each digit key is added both to keys and to the
 * listener's digitButtons.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.log.MLog;

import java.util.ArrayList;
import java.util.List;

final class NumberKeyboard extends BaseKeyboard {
    private int numpadWidth = 160;
    private int numpadColumns = 3;
    private List<KeyLabel> keys = new ArrayList<>();

    NumberKeyboard(Activity activity) {
        super(activity);
    }

    /**
     * Horizontal margins on both sides make each cell 26 + 160 + 26 = 212 units, close to a third
     * of 640.
     */
    private RelativeLayout.LayoutParams createKeyLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.getKeyWidth(), this.keyHeight);
        params.setMargins(this.horizontalMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
        return params;
    }

    /**
     * Builds the same arrangement as layoutKeys.
     */
    private void layoutNumberKeys() {
        KeyLabel key = this.createNumberKey('0', KeyCodes.KEY_DIGIT_ZERO);
        RelativeLayout.LayoutParams params = this.createKeyLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // listener.cancelButton holds the done button, id 101, set by createActionButtons.
        this.keyboardLayout.addView(this.listener.cancelButton, params);
        params = this.createKeyLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, 101);
        this.keys.add(key);
        this.keyboardLayout.addView(key, params);
        params = this.createKeyLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // RIGHT_OF refers to the '0' key's id, 991, added just above.
        params.addRule(RelativeLayout.RIGHT_OF, KeyCodes.KEY_DIGIT_ZERO);
        this.keyboardLayout.addView(this.listener.confirmButton, params);

        for(int digit = 1; digit < 10; ++digit) {
            key = this.createNumberKey((char)(digit + 48), KeyCodes.KEY_DIGIT_ZERO + digit);
            params = this.createKeyLayoutParams();
            // Each key sits above the key three digits higher; the top row of 7..9 sits above '0'.
            int belowDigit;
            if ((belowDigit = digit + 3) > 9) {
                belowDigit = 0;
            }

            params.addRule(RelativeLayout.ABOVE, belowDigit + KeyCodes.KEY_DIGIT_ZERO);
            // 1, 4 and 7 start their rows at the left edge; the others sit right of the previous
            // digit.
            if (digit % 3 == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, KeyCodes.KEY_DIGIT_ZERO + digit - 1);
            }

            this.keys.add(key);
            this.keyboardLayout.addView(key, params);
        }

    }

    /**
     * Registers the key with the listener for pressed images and in digitButtons.
     */
    private KeyLabel createNumberKey(char label, int id) {
        KeyLabel key = super.createKey(label, id, "backgroud_key_num");
        this.listener.setKeyImages(key, "backgroud_key_num", "backgroud_key_num_pressed");
        this.listener.digitButtons.add(key);
        return key;
    }

    @Override
    final void createActionButtons() {
        super.createActionButtons();
        // Rescales the delete image with factor 0.5, replacing the 0.8 version super set.
        BaseKeyboard.scaleBitmapToButton(this.listener.confirmButton, SipKeyboardView.loadBitmap("image_key_del"), (float)this.deleteWidth, (float)this.deleteHeight, 0.5F);
    }

    @Override
    public final int getKeyWidth() {
        return this.numpadWidth;
    }

    @Override
    public final int getColumnCount() {
        return this.numpadColumns;
    }

    /**
     * Needs createActionButtons to have run, since it places the done and delete buttons and
     * anchors '0' to id 101; buildLayout keeps that order.
     */
    @Override
    final void layoutKeys() {
        MLog.traceInfo(" NumberKeyBoardFactory.layoutKeys()  called!");
        KeyLabel key = this.createNumberKey('0', KeyCodes.KEY_DIGIT_ZERO);
        RelativeLayout.LayoutParams params = this.createKeyLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.keyboardLayout.addView(this.listener.cancelButton, params);
        params = this.createKeyLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, 101);
        this.keys.add(key);
        this.keyboardLayout.addView(key, params);
        params = this.createKeyLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, KeyCodes.KEY_DIGIT_ZERO);
        this.keyboardLayout.addView(this.listener.confirmButton, params);

        // E.g. digit 8: 8 + 3 = 11 exceeds 9, so it goes above '0' (id 991) and right of 7 (id
        // 997).
        for(int digit = 1; digit < 10; ++digit) {
            key = this.createNumberKey((char)(digit + 48), KeyCodes.KEY_DIGIT_ZERO + digit);
            params = this.createKeyLayoutParams();
            int belowDigit;
            if ((belowDigit = digit + 3) > 9) {
                belowDigit = 0;
            }

            params.addRule(RelativeLayout.ABOVE, belowDigit + KeyCodes.KEY_DIGIT_ZERO);
            if (digit % 3 == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, KeyCodes.KEY_DIGIT_ZERO + digit - 1);
            }

            this.keys.add(key);
            this.keyboardLayout.addView(key, params);
        }

    }

    @Override
    final void computeLayout() {
        super.computeLayout();
        this.sideWidth = this.numpadWidth;
        this.deleteWidth = this.sideWidth;
    }

    @Override
    protected final void scaleDimensions() {
        // super sets scale first; these widths use the same factor, e.g. 160 * 1.6875 = 270.
        super.scaleDimensions();
        float scaled = (float)this.deleteWidth * this.scale;
        this.deleteWidth = (int)scaled;
        scaled = (float)this.sideWidth * this.scale;
        this.sideWidth = (int)scaled;
        scaled = (float)this.numpadWidth * this.scale;
        this.numpadWidth = (int)scaled;
        this.computeTextSize(this.numpadWidth, this.keyHeight, "9", 3.4F);
        // Fits the done label into the side width and action height, each divided by 2.3: about
        // 117 by 55 px for 270 by 128.
        this.textSize = this.computeTextSize(this.sideWidth, this.actionHeight, "完成", 2.3F);
    }
}
