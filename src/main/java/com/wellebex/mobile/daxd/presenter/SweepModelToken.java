/*
 * Supplies Gson with the SweepModel type, kept alongside the presenter it was created from.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.SweepModel;

/**
 * Subclassing TypeToken fixes SweepModel as its type argument for getType().
 */
class SweepModelToken extends TypeToken<SweepModel> {
    final ProductScanPresenter presenter;

    SweepModelToken(ProductScanPresenter presenter) {
        this.presenter = presenter;
    }
}
