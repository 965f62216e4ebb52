/*
 * View contract that delivers a receiving account, a protocol list and a loan plan list, plus
 * hideProgress3 and showMessage3 for progress and message output.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.bean.modle.LoanPlan;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.bean.modle.RecvAccount;
import com.wellebex.mobile.daxd.callback.BaseView;

import java.util.List;

public interface LoanPlanView extends BaseView {


    void showRecvAccount(RecvAccount account);

    void showProtocols(List<ProtocolModel> protocols);

    void showLoanPlans(List<LoanPlan> plans);

    void hideProgress3();

    void showMessage3(String message);
}
