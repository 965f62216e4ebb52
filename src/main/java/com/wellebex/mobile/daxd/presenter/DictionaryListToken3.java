/*
 * Gson type token that lets LoanInfoPresenter parse the dictionary JSON array as an ArrayList of
 * Dictionary.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;

import java.util.ArrayList;

class DictionaryListToken3 extends TypeToken<ArrayList<Dictionary>>{
    final LoanInfoPresenter owner;
    DictionaryListToken3(LoanInfoPresenter owner) {
        this.owner = owner;
    }
}
