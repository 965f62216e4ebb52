/*
 * Gson type token that captures the ProtocolModel type for JSON parsing; it also keeps the login
 * activity that created it.
 */
package com.wellebex.mobile.daxd.ui;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;

class LoginProtocolTypeToken extends TypeToken<ProtocolModel> {
    final LoginActivity activity;

    LoginProtocolTypeToken(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
