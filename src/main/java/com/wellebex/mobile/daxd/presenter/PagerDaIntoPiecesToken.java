package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.DaIntoPiecesRecord;
import com.wellebex.mobile.daxd.bean.response.Pager;

/**
 * Subclassing keeps Pager<DaIntoPiecesRecord> readable at runtime for Gson through getType().
 */
class PagerDaIntoPiecesToken extends TypeToken<Pager<DaIntoPiecesRecord>>{
    final LoanRecordPresenter owner;
    PagerDaIntoPiecesToken(LoanRecordPresenter owner) {
        this.owner = owner;
    }
}
