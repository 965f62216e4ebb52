/*
 * Adds no behavior to BaseDialog; it only declares two listener types whose default onDialogClick
 * forwards to a method of their own.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.content.Context;

/**
 * 通用提示框（见 {@link BaseDialog}）。
 */
public class CommonDialog extends BaseDialog {

    /**
     * Implement onDialogConfirmed only; it receives the dialog and the button index.
     */
    public interface OnDialogClickListener extends OnDialogButtonListener {
        void onDialogConfirmed(Object source, int which);

        @Override
        default void onDialogClick(Object sender, int index) {
            onDialogConfirmed(sender, index);
        }
    }

    /**
     * Same shape as OnDialogClickListener, but forwards to onDialogResult instead.
     */
    public interface OnResultListener extends OnDialogButtonListener {
        void onDialogResult(Object source, int which);

        @Override
        default void onDialogClick(Object sender, int index) {
            onDialogResult(sender, index);
        }
    }

    public CommonDialog(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }
}
