/*
 * Confirmation dialog that adds nothing to BaseDialog; the constructor passes all six arguments to
 * it in the same order.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.content.Context;

/**
 * 校验提示框（见 {@link BaseDialog}）。
 */
public class ValidateDialog extends BaseDialog {

    public ValidateDialog(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }
}
