/*
 * Gson type token that captures the ProtocolModel type for JSON parsing; it also keeps the
 * register set-password activity that created it.
 */
package com.wellebex.mobile.daxd.ui;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;

class RegisterSetPassProtocolTypeToken extends TypeToken<ProtocolModel> {
    final RegisterSetPassActivity activity;

    RegisterSetPassProtocolTypeToken(RegisterSetPassActivity registerSetPassActivity) {
        this.activity = registerSetPassActivity;
    }
}
