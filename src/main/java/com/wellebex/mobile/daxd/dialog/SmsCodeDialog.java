/*
 * A dialog for entering a six-digit SMS code, with a title, a code field, a countdown button and
 * two action buttons. Every tap first dismisses the dialog, then reports a numeric action code to
 * the registered listener. Each dismissal resets the countdown through SmsDismissListener. The
 * countdown is restored at construction and can be restarted with startCountdown.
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
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.widget.HSEditText;

/**
 * 验证短信验证码
 */
public class SmsCodeDialog implements View.OnClickListener {
    private OnSmsActionListener listener;
    private View contentView;
    private TextView titleView;
    private HSEditText codeInput;
    private ValidateButton validateButton;
    private TextView sendCodeView;
    private TextView confirmView;
    private final Dialog dialog;

    @SuppressLint("InflateParams")
    public SmsCodeDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_sms_confirm, null, false);
        titleView = contentView.findViewById(R.id.title);
        sendCodeView = contentView.findViewById(R.id.button_confirm);
        confirmView = contentView.findViewById(R.id.button_ok);
        codeInput = contentView.findViewById(R.id.input);
        validateButton = contentView.findViewById(R.id.btn_checkcode);
        dialog = new Dialog(context, R.style.base_dialog);
        dialog.setContentView(contentView);
        sendCodeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Restores the countdown state under a fixed tag string at construction time.
        validateButton.restoreCountdown(false, "HSSmscodeDialog");
        validateButton.setOnClickListener(this);
        dialog.setOnDismissListener(new SmsDismissListener(this));
    }

    public void setListener(OnSmsActionListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * True only when the current text passes InputUtils.isSixDigits. getCode returns the text
     * unchanged whether or not it is valid.
     */
    public boolean isCodeValid() {
        return InputUtils.isSixDigits(codeInput.getText().toString());
    }

    public String getCode() {
        return codeInput.getText().toString();
    }

    public void resetCountdown() {
        validateButton.resetCountdown();
    }

    public SmsCodeDialog show() {
        dialog.show();
        return this;
    }

    public void startCountdown() {
        validateButton.restartCountdown();
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, for any tapped view, including one that maps to -1.
        dialog.dismiss();
        int action;
        // The view with id button_confirm yields 1, while btn_checkcode and button_ok both yield
        // 2. A listener that must tell those two apart has to check the view, not the code.
        switch (view.getId()) {
            case R.id.btn_checkcode:
                action = 2;
                break;
            case R.id.button_confirm:
                action = 1;
                break;
            case R.id.button_ok:
                action = 2;
                break;
            default:
                action = -1;
                break;
        }
        if (listener != null && action != -1) {
            listener.onAction(view, action);
        }
    }

    public interface OnSmsActionListener {

        /**
         * 事件回调
         *
         * @param view   回调的View
         * @param action 事件代码
         */
        void onAction(View view, int action);
    }
}
