package com.wellebex.mobile.daxd.ui;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.response.SysParaDomain;

/**
 * Subclassing TypeToken keeps SysParaDomain available at runtime as a Type for Gson to deserialize
 * into.
 */
class SysParaDomainTypeToken extends TypeToken<SysParaDomain> {
    final MainActivity activity;

    SysParaDomainTypeToken(MainActivity activity) {
        this.activity = activity;
    }
}
