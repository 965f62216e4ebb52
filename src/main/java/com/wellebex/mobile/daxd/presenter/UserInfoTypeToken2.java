/*
 * Supplies Gson the UserInfo type that LoanUserInfoPresenter uses to parse the request event
 * payload.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.UserInfo;

class UserInfoTypeToken2 extends TypeToken<UserInfo> {
    final LoanUserInfoPresenter presenter;

    UserInfoTypeToken2(LoanUserInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
