/*
 * A BaseDialog whose listener can also be replaced through a narrower typed setter.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.content.Context;

/**
 * 消息框（见 {@link BaseDialog}）。
 */
public class MessageDialog extends BaseDialog {

    /**
     * No members of its own; implement onDialogClick.
     */
    public interface OnDialogClickListener extends OnDialogButtonListener {
    }

    public MessageDialog(String title, String message, String leftButtonText, String rightButtonText,
            Context context, OnDialogButtonListener listener) {
        super(title, message, leftButtonText, rightButtonText, context, listener);
    }

    /**
     * Replaces any listener given to the constructor.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        setListener(listener);
    }
}
