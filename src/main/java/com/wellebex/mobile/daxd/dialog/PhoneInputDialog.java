/*
 * Shows a dialog with the user's masked mobile number, a secure-keyboard text field and
 * cancel/confirm buttons. The constructor inflates and wires the views, and setUserInfo fills in
 * the number. onClick turns button taps into numeric action codes for the registered listener.
 * Cancel dismisses the dialog itself. Confirm leaves it open, so the listener can read getInput()
 * and then call hide().
 */
package com.wellebex.mobile.daxd.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.widget.HSSipEditText;

/**
 * 短信验证提示框
 */
public class PhoneInputDialog implements View.OnClickListener {

    private OnInputActionListener listener;
    private View contentView;
    private TextView mobileView;
    private HSSipEditText sipInput;
    private TextView cancelView;
    private TextView confirmView;
    private final Dialog dialog;

    @SuppressLint("InflateParams")
    public PhoneInputDialog(Context ctx) {
        final LayoutInflater inflater = LayoutInflater.from(ctx);
        contentView = inflater.inflate(R.layout.dialog_phone_input, null, false);
        mobileView = contentView.findViewById(R.id.mobile);
        sipInput = contentView.findViewById(R.id.sip_input);
        confirmView = contentView.findViewById(R.id.button_confirm);
        cancelView = contentView.findViewById(R.id.button_cancel);
        dialog = new Dialog(ctx, R.style.base_dialog);
        dialog.setContentView(contentView);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void hide() {
        dialog.dismiss();
    }

    public void setListener(OnInputActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the stored "mobile" value and passes it through InputUtils.maskMiddle before display.
     */
    public void setUserInfo(EncryptedPrefs settings) {
        final String mobile = InputUtils.maskMiddle(settings.getString("mobile"));
        mobileView.setText(mobile);
    }

    public String getInput() {
        return InputUtils.getViewText(sipInput);
    }

    public PhoneInputDialog show() {
        dialog.show();
        return this;
    }

    /**
     * Codes passed to the listener are 0 for cancel, sent after dismissing, and 1 for confirm. Any
     * other view maps to -1 and is not reported.
     */
    @Override
    public void onClick(View v) {
        int action;
        switch (v.getId()) {
            case R.id.button_cancel:
                dialog.dismiss();
                action = 0;
                break;
            case R.id.button_confirm:
                action = 1;
                break;
            default:
                action = -1;
                break;
        }
        // With no listener set, cancel still closes the dialog, but confirm does nothing, because
        // it never dismisses.
        if (listener != null && action != -1) {
            listener.onAction(v, action);
        }
    }

    /**
     * action is 0 or 1, as produced by onClick, and view is the button that was tapped.
     */
    public interface OnInputActionListener {

        /**
         * 事件回调
         *
         * @param view   回调的View
         * @param action 事件代码
         */
        void onAction(View view, int action);
    }

}
