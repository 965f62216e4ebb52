/*
 * Supplies Gson the LoanUserInfo type that LoanUserInfoPresenter uses to parse a response's domain
 * object.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;

class LoanUserInfoTypeToken extends TypeToken<LoanUserInfo> {
    final LoanUserInfoPresenter presenter;

    LoanUserInfoTypeToken(LoanUserInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
