/*
 * Gson type token that lets LoanInfoPresenter parse the contacts JSON array as an ArrayList of
 * ContactsInfo.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ContactsInfo;

import java.util.ArrayList;

class ContactsListToken extends TypeToken<ArrayList<ContactsInfo>>{
    final LoanInfoPresenter owner;
    ContactsListToken(LoanInfoPresenter owner) {
        this.owner = owner;
    }
}
