/*
 * Supplies Gson the ArrayList of ProtocolModel type, holding the LoanConfirmPresenter given to its
 * constructor.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;

import java.util.ArrayList;

class ProtocolModelListTypeToken extends TypeToken<ArrayList<ProtocolModel>> {
    final LoanConfirmPresenter presenter;

    ProtocolModelListTypeToken(LoanConfirmPresenter presenter) {
        this.presenter = presenter;
    }
}
