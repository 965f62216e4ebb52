/*
 * Same dialog as BaseDialog under another name, with a marker listener type.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.content.Context;

/**
 * 提示框（见 {@link BaseDialog}）。
 */
public class HSAlertDialog extends BaseDialog {

    /**
     * Adds nothing to OnDialogButtonListener; implementers override onDialogClick directly.
     */
    public interface OnDialogClickListener extends OnDialogButtonListener {
    }

    public HSAlertDialog(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }
}
