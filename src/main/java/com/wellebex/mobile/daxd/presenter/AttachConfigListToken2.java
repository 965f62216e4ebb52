/*
 * Gson type token that lets LoanProductPresenter parse a JSON array as an ArrayList of
 * AttachConfig items.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;

import java.util.ArrayList;

class AttachConfigListToken2 extends TypeToken<ArrayList<AttachConfig>>{
    final LoanProductPresenter owner;

    AttachConfigListToken2(LoanProductPresenter owner) {
        this.owner = owner;
    }
}
