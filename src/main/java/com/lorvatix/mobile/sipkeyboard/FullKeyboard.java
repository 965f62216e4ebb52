/*
 * Builds the full alphabetic keyboard as views inside keyboardLayout, a RelativeLayout, and places
 * each key with rules that name other keys by the numeric ids passed to createKey. layoutKeys adds
 * the rows from the bottom up. First come the shift button (id 106), seven letters (1020–1026) and
 * the cancel button. Then nine letters (1011–1019) with the confirm button, ten letters
 * (1001–1010), and ten digits (991–1000). Symbol keys with ids from 1027 to 1059 are then aligned
 * onto those same slots, and a popup key is added last. Sizes start as unscaled constants, are
 * rederived in computeLayout and multiplied by scale in scaleDimensions; createActionButtons must
 * run before layoutKeys, which adds the shift button it creates.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.app.Activity;
import android.widget.ImageButton;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.log.MLog;

final class FullKeyboard extends BaseKeyboard {
    /**
     * Unscaled key width before scaleDimensions multiplies it by scale; the constructor derives
     * the popup size from this starting value of 58.
     */
    private int keyWidth = 58;
    /**
     * Used as the number of keys across a full row: getColumnCount returns it and the leftMargin
     * formula multiplies by it, while the row loops keep their own fixed counts.
     */
    private int keySpacing = 10;
    /**
     * Popup key size: the width is twice keyWidth and the height 1.5 times that width, both fixed
     * in the constructor before scaling.
     */
    private int wideKeyWidth;
    private int wideKeyHeight;
    /**
     * Size of the shift button (view id 106), taken from the inherited side width and action
     * height.
     */
    private int doneWidth;
    private int doneHeight;
    /**
     * Left margin of the first key in each row; it stays 0 until scaleDimensions computes it from
     * keyboardWidth.
     */
    private int leftMargin;

    FullKeyboard(Activity paramActivity)
    {
        super(paramActivity);
        // With keyWidth 58 the popup is 116 wide, and the next line gives a height of 3 * 116 / 2
        // = 174, both before scaling.
        this.wideKeyWidth = Float.valueOf(2 * this.keyWidth).intValue();
        this.wideKeyHeight = (3 * this.wideKeyWidth / 2);
        // Copies the side width and action height as the base constructor left them; computeLayout
        // later resets doneWidth to its new sideWidth, while doneHeight keeps this value until
        // scaled.
        this.doneWidth = this.sideWidth;
        this.doneHeight = this.actionHeight;
        this.leftMargin = 0;
    }

    /**
     * Places the digit keys '0' to '9' (char 48 + i) with ids 991–1000 above key 1001, so the
     * qwerty row must be in the same layout; each later key is chained right of the previous id.
     * The keys go into listener.digitButtons, and inputCharacter treats this same id range as
     * digits.
     */
    private void layoutNumberRow() {
        for (int i = 0; i < 10; i++)
        {
            int j = 991 + i;
            char c = (char)(48 + i);
            KeyLabel localKeyLabel = createKey(c, j);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.keyWidth, this.keyHeight);
            localLayoutParams.setMargins(this.horizontalMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
            localLayoutParams.addRule(RelativeLayout.ABOVE, 1001);
            // Only the first key carries the computed left margin and anchors to the parent's left
            // edge; every later key's position hangs off it.
            if (i == 0) {
                localLayoutParams.setMargins(this.leftMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                localLayoutParams.addRule(RelativeLayout.RIGHT_OF, j - 1);
            }
            this.listener.digitButtons.add(localKeyLabel);
            this.keyboardLayout.addView(localKeyLabel, localLayoutParams);
        }
    }

    /**
     * Wraps the base factory with the letter background and attaches the shared touch listener
     * unless popupDisabled is set, in which case keys get no touch listener from here.
     */
    private KeyLabel createKey(char value, int keyID) {
        KeyLabel localKeyLabel = super.createKey(value, keyID, "backgroud_key_letter");
        if (!this.listener.popupDisabled) {
            localKeyLabel.setOnTouchListener(this.listener.keyTouchListener);
        }
        return localKeyLabel;
    }

    /**
     * Lays symbol keys 1027–1036 over the digit row: each aligns its bottom with digit 991 and its
     * left with digit 991 + i, so symbol i covers digit i. They go to symbolButtons, not
     * digitButtons.
     */
    private void layoutRow1() {
        for (int i = 0; i < 10; i++) {
            int j = 1027 + i;
            char c = KeyCodes.SYMBOLS_DIGIT_ROW[i];
            KeyLabel localKeyLabel = createKey(c, j);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.keyWidth, this.keyHeight);
            localLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 991);
            localLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 991 + i);
            this.listener.symbolButtons.add(localKeyLabel);
            this.keyboardLayout.addView(localKeyLabel, localLayoutParams);
        }
    }

    /**
     * Places symbol keys 1037–1045 on the baseline of letter 1001, each aligned with letter 1001 +
     * i before the margin shift below.
     */
    private void layoutRow2() {
        for (int i = 0; i < 9; i++)
        {
            int j = 1037 + i;
            char c = KeyCodes.SYMBOLS_BRACKETS[i];
            KeyLabel localKeyLabel = createKey(c, j);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.keyWidth, this.keyHeight);
            // A left margin of keyWidth / 2 (29 at keyWidth 58) moves each key half a key to the
            // right of the letter it aligns with, so it sits between two letters.
            localLayoutParams.setMargins(this.keyWidth / 2, 0, -(this.keyWidth / 2), 0);
            localLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1001);
            localLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1001 + i);
            this.listener.symbolButtons.add(localKeyLabel);
            this.keyboardLayout.addView(localKeyLabel, localLayoutParams);
        }
    }

    /**
     * Symbol keys 1046–1053 sit on the row of letters 1011–1019, one slot along: symbol i starts
     * at letter 1012 + i, so letter 1011 stays uncovered and the last symbol covers 1019.
     */
    private void layoutRow3() {
        for (int i = 0; i < 8; i++)
        {
            int j = 1046 + i;
            char c = KeyCodes.SYMBOLS_PUNCTUATION[i];
            KeyLabel localKeyLabel = createKey(c, j);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.keyWidth, this.keyHeight);
            localLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1011);
            localLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1011 + i + 1);
            this.listener.symbolButtons.add(localKeyLabel);
            this.keyboardLayout.addView(localKeyLabel, localLayoutParams);
        }
    }

    /**
     * Symbol keys 1055–1059 sit on the bottom letter row, with symbol i aligned to letter 1021 +
     * i, covering letters 1021–1025 and leaving 1020 and 1026 free.
     */
    private void layoutRow4() {
        for (int i = 0; i < 5; i++) {
            int j = 1055 + i;
            char c = KeyCodes.SYMBOLS_SLASH[i];
            KeyLabel localKeyLabel = createKey(c, j);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.keyWidth, this.keyHeight);
            localLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1021);
            localLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1021 + i);
            this.listener.symbolButtons.add(localKeyLabel);
            this.keyboardLayout.addView(localKeyLabel, localLayoutParams);
        }
    }

    /**
     * Builds the same bottom row as the first part of layoutKeys: the shift button at the
     * bottom-left, seven letters 1020–1026 chained from it, and the cancel button after letter
     * 1026.
     */
    private void layoutBottomRow()
    {
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(this.doneWidth, this.doneHeight);
        localLayoutParams1.setMargins(this.leftMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
        localLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        localLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.keyboardLayout.addView(this.listener.shiftButton, localLayoutParams1);
        for (int i = 0; i < 7; i++)
        {
            int j = 1020 + i;
            char c = KeyCodes.ROW_BOTTOM_LETTERS[i];
            KeyLabel localKeyLabel = createKey(c, j);
            // Bottom-row letters take deleteHeight rather than keyHeight as their height.
            RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(this.keyWidth, this.deleteHeight);
            localLayoutParams2.setMargins(this.horizontalMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
            localLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (i == 0) {
                localLayoutParams2.setMargins(this.leftMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
                // The first letter chains from the shift button's id 106, so the shift button must
                // already be in this layout.
                localLayoutParams2.addRule(RelativeLayout.RIGHT_OF, 106);
            } else {
            localLayoutParams2.addRule(RelativeLayout.RIGHT_OF, j - 1);
            }
            this.keyboardLayout.addView(localKeyLabel, localLayoutParams2);
            this.listener.letterButtons.add(localKeyLabel);
        }
        RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(this.sideWidth, this.actionHeight);
        localLayoutParams3.setMargins(this.horizontalMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
        localLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        localLayoutParams3.addRule(RelativeLayout.RIGHT_OF, 1026);
        this.keyboardLayout.addView(this.listener.cancelButton, localLayoutParams3);
    }

    /**
     * Places letters 1011–1019 directly above the shift button (id 106), so this row rests on the
     * bottom row, then puts the confirm button after letter 1019.
     */
    private void layoutTopRow()
    {
        for (int i = 0; i < 9; i++)
        {
            int j = 1011 + i;
            char c = KeyCodes.ROW_MIDDLE_LETTERS[i];
            KeyLabel localKeyLabel = createKey(c, j);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.keyWidth, this.keyHeight);
            localLayoutParams.setMargins(this.horizontalMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
            localLayoutParams.addRule(RelativeLayout.ABOVE, 106);
            if (i == 0) {
                localLayoutParams.setMargins(this.leftMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                localLayoutParams.addRule(RelativeLayout.RIGHT_OF, j - 1);
            }
            this.keyboardLayout.addView(localKeyLabel, localLayoutParams);
            this.listener.letterButtons.add(localKeyLabel);
        }
        // The confirm button is keyWidth + 2 * horizontalMargin wide with zero side margins, so it
        // fills the same span as one letter key with its margins; at keyWidth 58 and
        // horizontalMargin 4 that is 66.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.keyWidth + 2 * this.horizontalMargin, this.keyHeight);
        localLayoutParams.addRule(RelativeLayout.ABOVE, 106);
        localLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1019);
        localLayoutParams.setMargins(0, this.verticalGap, 0, this.verticalGap);
        this.keyboardLayout.addView(this.listener.confirmButton, localLayoutParams);
    }

    /**
     * Places letters 1001–1010 above letter 1011; the number row and the row of symbols 1037–1045
     * both align to key 1001 of this row.
     */
    private void layoutQwertyRow()
    {
        for (int i = 0; i < 10; i++)
        {
            int j = 1001 + i;
            char c = KeyCodes.ROW_TOP_LETTERS[i];
            KeyLabel localKeyLabel = createKey(c, j);

            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.keyWidth, this.keyHeight);
            localLayoutParams.setMargins(this.horizontalMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
            localLayoutParams.addRule(RelativeLayout.ABOVE, 1011);
            if (i == 0) {
                localLayoutParams.setMargins(this.leftMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                localLayoutParams.addRule(RelativeLayout.RIGHT_OF, j - 1);
            }
            this.keyboardLayout.addView(localKeyLabel, localLayoutParams);
            this.listener.letterButtons.add(localKeyLabel);
        }
    }

    @Override
    final void createActionButtons() {
        super.createActionButtons();
        ImageButton localImageButton = createImageButton(this.activity, 106, "backgroud_key_done");
        BaseKeyboard.scaleBitmapToButton(localImageButton, SipKeyboardView.loadBitmap("image_shift_fa"), this.doneWidth, this.doneHeight, 0.8F);
        this.listener.shiftButton = localImageButton;
    }

    @Override
    final void applyPressedStates() {
        super.applyPressedStates();
        this.listener.shiftButton.setOnClickListener(this.listener);
        this.listener.setKeyImages(this.listener.shiftButton, "backgroud_key_done", "backgroud_key_done_pressed");
    }

    @Override
    public final int getKeyWidth() {
        return this.keyWidth;
    }

    @Override
    public final int getColumnCount() {
        return this.keySpacing;
    }

    @Override
    final void layoutKeys() {
        MLog.traceInfo(" CompleteKeyBoardFactory.layoutKeys()  called!");
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(this.doneWidth, this.doneHeight);
        localLayoutParams1.setMargins(this.leftMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
        localLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        localLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.keyboardLayout.addView(this.listener.shiftButton, localLayoutParams1);
        for (int i = 0; i < 7; i++)
        {
            int j = 1020 + i;
            char c = KeyCodes.ROW_BOTTOM_LETTERS[i];
            KeyLabel localKeyLabel = createKey(c, j);
            // Like layoutBottomRow, these letters use deleteHeight and chain from the shift button
            // for the first key.
            RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(this.keyWidth, this.deleteHeight);
            localLayoutParams2.setMargins(this.horizontalMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
            localLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (i == 0) {
                localLayoutParams2.setMargins(this.leftMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
                localLayoutParams2.addRule(RelativeLayout.RIGHT_OF, 106);
            } else {
                localLayoutParams2.addRule(RelativeLayout.RIGHT_OF, j - 1);
            }
            this.keyboardLayout.addView(localKeyLabel, localLayoutParams2);
            this.listener.letterButtons.add(localKeyLabel);
        }
        // The cancel button gets sideWidth × actionHeight and follows the last bottom letter,
        // 1026.
        RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(this.sideWidth, this.actionHeight);
        localLayoutParams3.setMargins(this.horizontalMargin, this.verticalGap, this.horizontalMargin, this.verticalGap);
        localLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        localLayoutParams3.addRule(RelativeLayout.RIGHT_OF, 1026);
        this.keyboardLayout.addView(this.listener.cancelButton, localLayoutParams3);
        // Each call below names ids from rows already added: the top row needs 106, the qwerty row
        // needs 1011, the number row needs 1001, and each symbol row needs the keys it covers.
        layoutTopRow();
        layoutQwertyRow();
        layoutNumberRow();
        layoutRow4();
        layoutRow3();
        layoutRow2();
        layoutRow1();
        // The popup key starts invisible at the parent's bottom-left with the wide size; it is
        // added last, so it draws above every key.
        this.listener.obtainPopupKey(this.wideKeyWidth).setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(this.wideKeyWidth, this.wideKeyHeight);
        localLayoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        localLayoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.keyboardLayout.addView(this.listener.obtainPopupKey(this.wideKeyWidth), localLayoutParams4);
        this.listener.updateKeyVisibility();
    }

    @Override
    final void computeLayout() {
        super.computeLayout();
        this.sideWidth = ((int)(1.5D * this.keyWidth + this.horizontalMargin));
        this.doneWidth = this.sideWidth;
        this.deleteWidth = (this.keyWidth + 2 * this.horizontalMargin);
    }

    @Override
    protected final void scaleDimensions(){
        super.scaleDimensions();
        // Each size is multiplied by scale and truncated, so with scale 1.5 a keyWidth of 58
        // becomes 87.
        this.keyWidth = ((int)(this.keyWidth * this.scale));
        this.deleteWidth = ((int)(this.deleteWidth * this.scale));
        this.sideWidth = ((int)(this.sideWidth * this.scale));
        this.wideKeyWidth = ((int)(this.wideKeyWidth * this.scale));
        this.wideKeyHeight = ((int)(this.wideKeyHeight * this.scale));
        this.doneWidth = ((int)(this.doneWidth * this.scale));
        this.doneHeight = ((int)(this.doneHeight * this.scale));
        // Center the key rows horizontally within the keyboard width
        this.leftMargin = ((this.keyboardWidth - this.keyWidth * this.keySpacing - 2 * this.keySpacing * this.horizontalMargin) / 2 + this.horizontalMargin);
        // In the centering step above, keyboardWidth 720, keyWidth 58 and horizontalMargin 4 give
        // (720 - 580 - 80) / 2 + 4 = 34.
        computeTextSize(this.keyWidth, this.keyHeight, "W", 1.5F);
        // textSize comes from fitting the given label into the scaled sideWidth × actionHeight
        // with factor 1.5.
        this.textSize = computeTextSize(this.sideWidth, this.actionHeight, "\u5B8C\u6210", 1.5F);
    }
}
