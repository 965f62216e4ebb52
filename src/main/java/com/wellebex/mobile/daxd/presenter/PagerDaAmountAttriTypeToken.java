/*
 * Supplies Gson the full generic Pager of DaAmountAttri type, so ProductListPresenter's
 * refresh_data items parse as typed objects rather than maps.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.bean.response.Pager;

class PagerDaAmountAttriTypeToken extends TypeToken<Pager<DaAmountAttri>> {
    final ProductListPresenter presenter;

    PagerDaAmountAttriTypeToken(ProductListPresenter presenter) {
        this.presenter = presenter;
    }
}
