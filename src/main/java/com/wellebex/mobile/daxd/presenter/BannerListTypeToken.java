/*
 * Captures the generic List of Banner type so Gson can deserialize HomePresenter's banner_data
 * advertDomainList array.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Banner;

import java.util.List;

class BannerListTypeToken extends TypeToken<List<Banner>> {
    final HomePresenter presenter;

    BannerListTypeToken(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
