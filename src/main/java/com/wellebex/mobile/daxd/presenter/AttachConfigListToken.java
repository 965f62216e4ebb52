/*
 * Gson type token for an ArrayList of AttachConfig, letting LoanPresenter deserialize
 * attachment-config lists despite generic erasure.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;

import java.util.ArrayList;

class AttachConfigListToken extends TypeToken<ArrayList<AttachConfig>> {
    final LoanPresenter presenter;

    AttachConfigListToken(LoanPresenter presenter) {
        this.presenter = presenter;
    }
}
