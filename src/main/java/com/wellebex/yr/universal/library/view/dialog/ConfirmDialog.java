/*
 * A BaseDialog with four listener interfaces, each a one-method adapter over
 * OnDialogButtonListener.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.content.Context;

/**
 * 确认框（见 {@link BaseDialog}）。
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * Forwards to onDialogResult with the dialog and the button index, LEFT_BUTTON or
     * RIGHT_BUTTON.
     */
    public interface OnDialogResultListener extends OnDialogButtonListener {
        void onDialogResult(Object source, int which);

        @Override
        default void onDialogClick(Object sender, int index) {
            onDialogResult(sender, index);
        }
    }

    /**
     * Same shape as OnDialogResultListener but a distinct type, so a lambda or class written for
     * one does not fit the other.
     */
    public interface DialogListener extends OnDialogButtonListener {
        void onDialogResult(Object source, int which);

        @Override
        default void onDialogClick(Object sender, int index) {
            onDialogResult(sender, index);
        }
    }

    /**
     * Forwards every button press to onButtonClick.
     */
    public interface OnButtonClickListener extends OnDialogButtonListener {
        void onButtonClick(Object source, int which);

        @Override
        default void onDialogClick(Object sender, int index) {
            onButtonClick(sender, index);
        }
    }

    /**
     * Forwards to onRetry, which is called for either button; check which to tell them apart.
     */
    public interface OnItemSelectListener extends OnDialogButtonListener {
        void onRetry(Object source, int which);

        @Override
        default void onDialogClick(Object sender, int index) {
            onRetry(sender, index);
        }
    }

    public ConfirmDialog(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }
}
