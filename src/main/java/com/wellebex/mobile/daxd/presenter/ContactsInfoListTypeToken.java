/*
 * Supplies Gson the ArrayList of ContactsInfo type, which LoanUserInfoPresenter uses to parse the
 * list array nested under domain.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ContactsInfo;

import java.util.ArrayList;

class ContactsInfoListTypeToken extends TypeToken<ArrayList<ContactsInfo>> {
    final LoanUserInfoPresenter presenter;

    ContactsInfoListTypeToken(LoanUserInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
