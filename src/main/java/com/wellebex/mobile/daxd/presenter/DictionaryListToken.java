/*
 * Gson type token for an ArrayList of Dictionary, letting LoanPresenter deserialize dictionary
 * lists with their element type intact.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;

import java.util.ArrayList;

class DictionaryListToken extends TypeToken<ArrayList<Dictionary>> {
    final LoanPresenter presenter;

    DictionaryListToken(LoanPresenter presenter) {
        this.presenter = presenter;
    }
}
