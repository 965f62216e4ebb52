/*
 * Gson TypeToken whose getType() yields LoanOrder, created with a QrCodeHandler as owner.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.LoanOrder;

class LoanOrderTypeToken extends TypeToken<LoanOrder> {
    final QrCodeHandler owner;

    LoanOrderTypeToken(QrCodeHandler owner) {
        this.owner = owner;
    }
}
