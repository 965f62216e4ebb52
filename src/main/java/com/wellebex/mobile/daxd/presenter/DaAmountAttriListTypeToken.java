/*
 * Supplies Gson the List of DaAmountAttri type so RepaymentPresenter can parse the pager items of
 * an LOBDA3040016 response.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;

import java.util.List;

class DaAmountAttriListTypeToken extends TypeToken<List<DaAmountAttri>> {
    final RepaymentPresenter presenter;

    DaAmountAttriListTypeToken(RepaymentPresenter presenter) {
        this.presenter = presenter;
    }
}
