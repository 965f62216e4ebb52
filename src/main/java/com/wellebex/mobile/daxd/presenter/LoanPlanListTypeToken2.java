/*
 * Supplies Gson the ArrayList of LoanPlan type, holding the LoanConfirmPresenter passed to its
 * constructor.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.LoanPlan;

import java.util.ArrayList;

class LoanPlanListTypeToken2 extends TypeToken<ArrayList<LoanPlan>> {
    final LoanConfirmPresenter presenter;

    LoanPlanListTypeToken2(LoanConfirmPresenter presenter) {
        this.presenter = presenter;
    }
}
