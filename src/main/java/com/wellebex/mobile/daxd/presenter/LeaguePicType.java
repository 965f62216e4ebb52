/*
 * Gson type token for ArrayList<LeaguePicDomain>, used by LeagueHandler to parse the "piclist"
 * field; stores that handler.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.LeaguePicDomain;

import java.util.ArrayList;

/**
 * function: ArrayList<LeaguePicDomain> 类型适配
 */

class LeaguePicType extends TypeToken<ArrayList<LeaguePicDomain>> {
    LeaguePicType(LeagueHandler owner) {
        this.owner = owner;
    }

    final LeagueHandler owner;
}
