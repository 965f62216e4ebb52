package com.wellebex.mobile.daxd.ui;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.League;

import java.util.List;

/**
 * Captures List<League> as a runtime generic Type, letting Gson build League objects from a JSON
 * array.
 */
class LeagueListTypeToken extends TypeToken<List<League>> {
    final MerchantListActivity activity;

    LeagueListTypeToken(MerchantListActivity activity) {
        this.activity = activity;
    }
}
