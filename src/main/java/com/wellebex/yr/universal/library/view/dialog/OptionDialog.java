/*
 * A BaseDialog with one adapter listener whose single method receives each button press.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.content.Context;

/**
 * 选项确认框（见 {@link BaseDialog}）。
 */
public class OptionDialog extends BaseDialog {

    /**
     * Forwards onDialogClick to onChoice, with the dialog as source and LEFT_BUTTON or
     * RIGHT_BUTTON as which.
     */
    public interface OnOptionSelectedListener extends OnDialogButtonListener {
        void onChoice(Object source, int which);

        @Override
        default void onDialogClick(Object sender, int index) {
            onChoice(sender, index);
        }
    }

    public OptionDialog(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }
}
