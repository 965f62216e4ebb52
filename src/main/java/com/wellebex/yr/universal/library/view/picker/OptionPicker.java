/*
 * Option confirmation dialog built on BaseDialog; the constructor passes all six arguments
 * unchanged.
 */
package com.wellebex.yr.universal.library.view.picker;

import android.content.Context;

import com.wellebex.yr.universal.library.view.dialog.BaseDialog;

/**
 * 选项确认框（见 {@link BaseDialog}）。
 */
public class OptionPicker extends BaseDialog {

    /**
     * Listener that receives dialog button clicks as item selections.
     */
    public interface OnItemSelectedListener extends OnDialogButtonListener {
        void onItemSelected(Object source, int which);

        /**
         * An implementation that defines only onItemSelected still gets each onDialogClick, with
         * the same sender and index.
         */
        @Override
        default void onDialogClick(Object sender, int index) {
            onItemSelected(sender, index);
        }
    }

    public OptionPicker(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }
}
