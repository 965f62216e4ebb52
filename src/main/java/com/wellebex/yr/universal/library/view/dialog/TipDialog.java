/*
 * A BaseDialog with one adapter listener type; button presses arrive through its own method.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.content.Context;

/**
 * 提示框（见 {@link BaseDialog}）。
 */
public class TipDialog extends BaseDialog {

    /**
     * Forwards onDialogClick to onPickerConfirm for both buttons; check which to tell them apart.
     */
    public interface OnButtonClickListener extends OnDialogButtonListener {
        void onPickerConfirm(Object source, int which);

        @Override
        default void onDialogClick(Object sender, int index) {
            onPickerConfirm(sender, index);
        }
    }

    public TipDialog(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }
}
