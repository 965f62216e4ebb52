/*
 * View contract for a list of DaAmountAttri items, with separate callbacks for the empty, loading
 * on, loading off and retry states.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.callback.BaseView;

import java.util.List;

public interface DaAmountAttriView  extends BaseView {


    void showAmountAttris(List<DaAmountAttri> amountAttris);

    void showEmpty();

    void hideLoading();

    void showLoading();

    void showRetry();
}
