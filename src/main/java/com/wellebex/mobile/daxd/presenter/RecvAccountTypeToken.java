package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.RecvAccount;

/**
 * Subclassing TypeToken lets Gson resolve RecvAccount as the target type at runtime.
 */
class RecvAccountTypeToken extends TypeToken<RecvAccount> {
    final LoanPresenter2 owner;

    RecvAccountTypeToken(LoanPresenter2 owner) {
        this.owner = owner;
    }
}
