/*
 * Gson type token for ArrayList<Dictionary>, used by LeagueHandler to parse the "list" field;
 * stores its creating handler.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;

import java.util.ArrayList;

/**
 * function: ArrayList<Dictionary> 类型适配
 */

class DictionaryType extends TypeToken<ArrayList<Dictionary>> {
    DictionaryType(LeagueHandler owner) {
        this.owner = owner;
    }

    final LeagueHandler owner;
}
