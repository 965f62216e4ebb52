/*
 * Gson type token for DaProductAttri, used by LoanPresenter; its type comes only from the generic
 * parameter.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.DaProductAttri;

class DaProductAttriToken extends TypeToken<DaProductAttri> {
    final LoanPresenter presenter;

    DaProductAttriToken(LoanPresenter presenter) {
        this.presenter = presenter;
    }
}
