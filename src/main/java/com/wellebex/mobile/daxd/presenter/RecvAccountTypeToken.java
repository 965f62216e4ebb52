/*
 * Gson TypeToken yielding RecvAccount; LoanConfirmPresenter uses it to parse the LOA4001038
 * response into the receiving account.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.RecvAccount;

class RecvAccountTypeToken extends TypeToken<RecvAccount> {
    final LoanConfirmPresenter owner;

    RecvAccountTypeToken(LoanConfirmPresenter owner) {
        this.owner = owner;
    }
}
