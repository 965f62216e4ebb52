package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.LoanApplyRecord;
import com.wellebex.mobile.daxd.bean.response.Pager;

/**
 * Subclassing keeps Pager<LoanApplyRecord> readable at runtime for Gson through getType().
 */
class PagerLoanApplyToken extends TypeToken<Pager<LoanApplyRecord>>{
    final LoanApplyPresenter owner;

    PagerLoanApplyToken(LoanApplyPresenter owner) {
        this.owner = owner;
    }
}
