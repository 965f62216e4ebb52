package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;

/**
 * Subclassing keeps the LoanUserInfo type available at runtime for Gson through getType().
 */
class LoanUserInfoToken extends TypeToken<LoanUserInfo>{
    final LoanInfoPresenter owner;
    LoanUserInfoToken(LoanInfoPresenter owner) {
        this.owner = owner;
    }
}
