/*
 * Supplies Gson the ArrayList of DaLoanGoodsDto type that HomePresenter uses for the pager items
 * of queryDaLoanGoodsPage.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.DaLoanGoodsDto;

import java.util.ArrayList;

class DaLoanGoodsListTypeToken extends TypeToken<ArrayList<DaLoanGoodsDto>> {
    final HomePresenter presenter;

    DaLoanGoodsListTypeToken(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
