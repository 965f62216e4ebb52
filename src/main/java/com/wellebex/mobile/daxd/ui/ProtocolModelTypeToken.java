package com.wellebex.mobile.daxd.ui;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;

/**
 * Subclassing TypeToken keeps ProtocolModel available at runtime as a Type for Gson to deserialize
 * into.
 */
class ProtocolModelTypeToken extends TypeToken<ProtocolModel> {
    final MainActivity activity;

    ProtocolModelTypeToken(MainActivity activity) {
        this.activity = activity;
    }
}
