/*
 * Text watcher that asks the login screen to update its login button state on every change to the
 * watched text.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.text.SimpleTextWatcher;

class LoginTextWatcher extends SimpleTextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onChanged(CharSequence s) {
        this.activity.updateLoginButton();
    }
}
