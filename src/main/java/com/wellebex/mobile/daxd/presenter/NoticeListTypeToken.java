/*
 * Supplies Gson the List of Notice type for HomePresenter's notice_data items, of which only the
 * first is delivered.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Notice;

import java.util.List;

class NoticeListTypeToken extends TypeToken<List<Notice>> {
    final HomePresenter presenter;

    NoticeListTypeToken(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
