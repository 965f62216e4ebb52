/*
 * View contract for DaIntoPiecesRecord lists. Records arrive through showRecords or appendRecords,
 * alongside refresh, empty, stop-loading and count callbacks.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.bean.modle.DaIntoPiecesRecord;
import com.wellebex.mobile.daxd.callback.BaseView;

import java.util.List;

public interface IntoPiecesRecordView extends BaseView {

    void setRefreshing(boolean flag);

    void appendRecords(List<DaIntoPiecesRecord> products);

    void showRecords(List<DaIntoPiecesRecord> products);

    void showEmpty();

    void stopLoading();

    void showCount(int count);
}
