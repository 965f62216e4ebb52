/*
 * Identical to BaseDialog; extra inputs or views go below the message through addCustomView.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.content.Context;

/**
 * 可追加自定义视图的提示框（见 {@link BaseDialog#addCustomView}）。
 */
public class PromptDialog extends BaseDialog {

    public PromptDialog(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }
}
