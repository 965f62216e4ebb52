package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.DaProductAttri;

class DaProductAttriToken2 extends TypeToken<DaProductAttri> {
    final DaProductPresenter presenter;

    DaProductAttriToken2(DaProductPresenter presenter) {
        this.presenter = presenter;
    }
}
