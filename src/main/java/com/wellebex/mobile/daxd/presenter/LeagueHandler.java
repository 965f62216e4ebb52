/*
 * Turns server responses for the shop list, dictionary entries and shop pictures into view-ready
 * values. onResponse picks a conversion by funcName and then always hands the result to the view's
 * deliverResult; onRequestEnded reports failures through showFailure.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

/**
 * function: 获取店家列表,店家所含的字典信息和配图
 */

public class LeagueHandler extends BasePresenter implements BaseContract {

    private Context context5;

    private BaseView view9;

    public LeagueHandler(Context context, BaseView view) {
        super(context, view);
        this.context5 = context;
        this.view9 = view;
    }

    @Override
    public <T> void onRequestEnded(String funcName, EventMode mode, T data) {
        // A null failure payload becomes an empty message, so showFailure never receives null from
        // here.
        String msg = (data == null ? "" : data.toString());
        view9.showFailure(funcName, msg);
    }

    @Override
    public <T> void onResponse(String funcName, EventMode mode, T data) {
        Gson gson = new Gson();
        // The list response is narrowed to the string of its "pager" field; the unchecked cast
        // only relabels that string as T, so the view must expect a String for this funcName.
        if (TextUtils.equals(funcName, "query_leaguelist")) {
            data = (T) JsonUtils.getStringField(data, "pager");
        } else if (TextUtils.equals(funcName, "queryDictionary")) {
            // Dictionary and picture responses are parsed with Gson into typed ArrayLists taken
            // from the "list" and "piclist" fields; any other funcName reaches deliverResult
            // unchanged.
            data = gson.fromJson(JsonUtils.getStringField(data, "list"), new DictionaryType(this).getType());
        } else if (TextUtils.equals(funcName, "query_leaguepics")) {
            data = gson.fromJson(JsonUtils.getStringField(data, "piclist"), new LeaguePicType(this).getType());
        }
        view9.deliverResult(funcName, mode, data);
    }
}
