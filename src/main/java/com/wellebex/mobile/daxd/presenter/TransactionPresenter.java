/*
 * Presenter for a paged transaction list. sendRequest clears the remembered date for first loads
 * and refreshes. onResponse then parses the pager's items and shows, replaces or appends them on
 * the ListContract view. parseRecords marks a record as a section start whenever its date differs
 * from the previous record's date. lastDate carries across pages, so a load-more page that
 * continues the same date adds no new header.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.TransactionRecord;
import com.wellebex.mobile.daxd.callback.ListContract;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class TransactionPresenter extends BasePresenter implements BaseContract {

    private ListContract view;
    private String lastDate;

    public TransactionPresenter(Context context, ListContract view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Returns null when items is missing or empty, otherwise one record per array entry in order;
     * e.g. dates A, A, B give section flags true, false, true.
     */
    private List<TransactionRecord> parseRecords(String data) {
        String pager = JsonUtils.getStringFromJson(data, "pager");
        String items = JsonUtils.getStringFromJson(pager, "items");
        JSONArray array = JsonUtils.toJsonArray(items);
        if (array != null && array.length() != 0) {
            List<TransactionRecord> list = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                String record = JsonUtils.getStringAt(array, i);
                TransactionRecord owner = gson.fromJson(record, TransactionRecord.class);
                // An empty lastDate means the first record of a fresh list, which always starts a
                // section.
                if (TextUtils.isEmpty(lastDate)) {
                    owner.setSection(true);
                    lastDate = owner.getDate();
                } else {
                    String date = owner.getDate();
                    if (TextUtils.equals(lastDate, date)) {
                        owner.setSection(false);
                    } else {
                        owner.setSection(true);
                        lastDate = date;
                    }
                }
                list.add(owner);
            }
            return list;
        }
        return null;
    }

    @Override
    public void sendRequest(String event, EventMode mode, HashMap<String, String> params) {
        switch (mode) {
            // EVENT_DATA_TARGET falls through to the refresh case; both clear lastDate, while
            // load-more keeps it so sections continue across pages.
            case EVENT_DATA_TARGET:
                lastDate = "";
            case EVENT_REFRESH_DATA:
                lastDate = "";
                break;
            default:
                break;
        }
        super.sendRequest(event, mode, params);
    }

    @Override
    public <T> void onRequestEnded(String event, EventMode mode, T data) {
        view.showFailure(event, data.toString());
    }

    @Override
    public <T> void onResponse(String event, EventMode mode, T data) {
        // data is cast to String, so replies must arrive as JSON text.
        List<TransactionRecord> items = parseRecords((String) data);
        switch (mode) {
            case EVENT_DATA_TARGET:
                if (items != null && items.size() > 0) {
                    view.showItems(items);
                } else {
                    // Passes the resource id and the empty-list text to showError, then reports a
                    // failure with an empty message.
                    showError(2131623958, "暂无交易记录");
                    view.showFailure(event, "");
                }
                break;
            case EVENT_REFRESH_DATA:
                if (items != null && items.size() > 0) {
                    view.showItems(items);
                } else {
                    showError(2131623958, "暂无交易记录");
                    view.showFailure(event, "");
                }
                break;
            case EVENT_LOAD_MORE_DATA:
                // Load-more appends whatever parseRecords returned, including null for an empty
                // page.
                view.appendItems(items);
                break;
            default:
                break;
        }
    }
}
