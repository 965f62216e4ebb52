/*
 * Wraps a themed Dialog around an inflated password-entry layout that holds an HSPasswordView and
 * a hint label. The constructor wires everything up: the dialog cannot be cancelled, it asks for
 * the soft keyboard when shown, and its close button or hide() dismisses it. Callers register a
 * password-changed listener, optionally set a hint, then call show(). The dialog's dismiss
 * listener is given this wrapper.
 */
package com.wellebex.mobile.daxd.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;

/**
 * 提交密码框
 */
@SuppressLint("InflateParams")
public class PasswordDialog implements View.OnClickListener {
    HSPasswordView passwordView;
    private View contentView;
    private TextView hintView;
    private View closeView;
    private final Dialog dialog;

    public PasswordDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_password_entry_pay, null, false);
        hintView = contentView.findViewById(R.id.name_dialog_box);
        passwordView = contentView.findViewById(R.id.password);
        dialog = new Dialog(context, R.style.base_dialog);
        dialog.setCancelable(false);
        // Asks the window to show the soft keyboard when it appears, so the user can type the
        // password without tapping the field first.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(new PopupDismissListener(this));
        closeView = contentView.findViewById(R.id.close_button);
        closeView.setOnClickListener(this);
    }

    public void clear() {
        passwordView.clearPassword();
    }

    public void setPasswordChangedListener(HSPasswordView.OnPasswordChangedListener listener) {
        passwordView.setOnPasswordChangedListener(listener);
    }

    public void setHint(String hint) {
        // An empty or null hint hides the label instead of showing empty text.
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        hintView.setText(hint);
    }

    public void hide() {
        dialog.dismiss();
    }

    public HSPasswordView getPasswordView() throws NullPointerException {
        return passwordView;
    }

    /**
     * Returns this so that creating and showing the dialog can be chained.
     */
    public PasswordDialog show() {
        dialog.show();
        return this;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
