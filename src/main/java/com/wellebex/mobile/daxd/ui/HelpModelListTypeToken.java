/*
 * Gson type token that captures the generic List<HelpModel> type, which a plain class literal
 * cannot express, for JSON parsing.
 */
package com.wellebex.mobile.daxd.ui;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.HelpModel;

import java.util.List;

class HelpModelListTypeToken extends TypeToken<List<HelpModel>> {
    final HelpCenterActivity activity;

    HelpModelListTypeToken(HelpCenterActivity helpCenterActivity) {
        this.activity = helpCenterActivity;
    }
}
