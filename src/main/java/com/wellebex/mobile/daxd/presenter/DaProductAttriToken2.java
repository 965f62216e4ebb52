/*
 * Gson type token for DaProductAttri holding a LoanProductPresenter; getType reflects only the
 * generic parameter, not that field.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.DaProductAttri;

class DaProductAttriToken2 extends TypeToken<DaProductAttri> {
    final LoanProductPresenter presenter;

    DaProductAttriToken2(LoanProductPresenter presenter) {
        this.presenter = presenter;
    }
}
