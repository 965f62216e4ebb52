/*
 * Loads paged loan application records and hands them to a LoanApplyRecordView, marking which
 * records start a new date group. sendRequest clears the remembered date before a first load or a
 * refresh, so grouping starts over. onResponse parses the pager, updates the count and refresh
 * state, and shows the empty view when the total is zero. Otherwise it marks the items, then
 * replaces the list or appends to it depending on the event mode. Because lastDate carries over
 * between load-more pages, a date group that continues onto the next page does not get a second
 * header.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanApplyRecord;
import com.wellebex.mobile.daxd.bean.response.Pager;
import com.wellebex.mobile.daxd.view.LoanApplyRecordView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoanApplyPresenter extends BasePresenter implements BaseContract{

    private LoanApplyRecordView recordView;
    /**
     * Date of the last record that was given a section header; kept across load-more pages and
     * emptied on a first load or a refresh.
     */
    private String lastDate;

    public LoanApplyPresenter(Context context, LoanApplyRecordView view) {
        super(context, view);
        this.recordView = view;
    }

    /**
     * Flags a record as a section start when its date differs from the one before it. For example,
     * dates A, A, B on one page give true, false, true, and a next page that starts with B gives
     * false. Returns null on null or empty input; the passed records are changed in place and
     * reused.
     */
    private List<LoanApplyRecord> markSections(List<LoanApplyRecord> lst){
        if (lst == null || lst.size() == 0){
            return null;
        }
        List<LoanApplyRecord> lstNews = new ArrayList<>();
        //组内第一条与时间轴组划分的第一条一致
        for(int i = 0; i < lst.size(); i++){
            LoanApplyRecord rd = lst.get(i);
            if(!TextUtils.isEmpty(lastDate) && TextUtils.equals(lastDate, rd.getDate())){
                rd.setSection(false);
            }else{
                rd.setSection(true);
                lastDate = rd.getDate();
            }
            lstNews.add(rd);
        }
        return lstNews;
    }

    @Override
    public void sendRequest(String url, EventMode mode, HashMap<String, String> reqParams) {
        switch (mode){
            case EVENT_DATA_TARGET:
            case EVENT_REFRESH_DATA:
                lastDate = "";
                break;
        }
        super.sendRequest(url, mode, reqParams);
    }

    @Override
    public <T> void onRequestEnded(String s, EventMode eventMode, T t) {
        recordView.showFailure(s, t.toString());
    }

    @Override
    public <T> void onResponse(String scope, EventMode eventMode, T resultObject) {
        recordView.stopLoading();
        // The reply's pager field is parsed with the typed token, so the items come back as
        // LoanApplyRecord objects rather than maps.
        Pager<LoanApplyRecord> pager = new Gson().fromJson(JsonUtils.getStringField(resultObject, "pager"),
                new PagerLoanApplyToken(this).getType());
        int totalCount = pager.getTotalResult();
        int nextIndex = pager.getNextIndex();
        recordView.showCount(nextIndex);
        recordView.setRefreshing(nextIndex != 0);
        // A zero total shows the empty view and skips marking, so lastDate keeps its previous
        // value.
        if(totalCount == 0){
            recordView.showEmpty();
            return;
        }
        List<LoanApplyRecord> lst = markSections(pager.getItems());
        switch (eventMode){
            case EVENT_DATA_TARGET:
            case EVENT_REFRESH_DATA:
                recordView.showRecords(lst);
                break;
            case EVENT_LOAD_MORE_DATA:
                recordView.appendRecords(lst);
                break;
        }
    }
}
