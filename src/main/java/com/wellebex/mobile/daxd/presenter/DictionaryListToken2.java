/*
 * Gson type token for an ArrayList of Dictionary held with a LoanProductPresenter; the subclass
 * keeps the element type despite erasure.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;

import java.util.ArrayList;

class DictionaryListToken2 extends TypeToken<ArrayList<Dictionary>> {
    final LoanProductPresenter presenter;

    DictionaryListToken2(LoanProductPresenter presenter) {
        this.presenter = presenter;
    }
}
