/*
 * Same shape as IntoPiecesRecordView but for LoanApplyRecord, with replace, append, refresh,
 * empty, stop-loading and count callbacks.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.bean.modle.LoanApplyRecord;
import com.wellebex.mobile.daxd.callback.BaseView;

import java.util.List;

public interface LoanApplyRecordView extends BaseView {

    void setRefreshing(boolean flag);

    void appendRecords(List<LoanApplyRecord> products);

    void showRecords(List<LoanApplyRecord> products);

    void showEmpty();

    void stopLoading();

    void showCount(int count);
}
