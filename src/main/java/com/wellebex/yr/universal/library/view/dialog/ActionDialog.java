/*
 * Behaves exactly like BaseDialog; it only adds a listener type named for actions.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.content.Context;

/**
 * 操作确认框（见 {@link BaseDialog}）。
 */
public class ActionDialog extends BaseDialog {

    /**
     * Implement onAction alone; the default onDialogClick passes the dialog and the button index
     * through.
     */
    public interface OnActionListener extends OnDialogButtonListener {
        void onAction(Object source, int which);

        @Override
        default void onDialogClick(Object sender, int index) {
            onAction(sender, index);
        }
    }

    public ActionDialog(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }
}
