/*
 * Feeds a paged record list to a ListContract view. Every success is unwrapped from pager to items
 * and parsed with LoanRecordListTypeToken. The event mode then decides whether the items replace
 * the list, are appended, or produce an error when none exist. Every failure goes straight to
 * showFailure.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.ListContract;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class RepaymentDetailPresenter extends BasePresenter implements BaseContract {

    private ListContract view;

    public RepaymentDetailPresenter(Context context, ListContract view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public <T> void onRequestEnded(String eventName, EventMode mode, T result) {
        view.showFailure(eventName, result.toString());
    }

    @Override
    public <T> void onResponse(String eventName, EventMode mode, T result) {
        Gson gson = new Gson();
        // The event name is not consulted: all successful responses are parsed the same way.
        String pagerValue = JsonUtils.getStringField(result, "pager");
        String itemsValue = JsonUtils.getStringFromJson(pagerValue, "items");

        Type type = new LoanRecordListTypeToken(this).getType();
        // The List is raw because the element type comes only from the runtime Type object.
        List items = gson.fromJson(itemsValue, type);

        switch (mode) {
            case EVENT_REFRESH_DATA:
                if (items != null && items.size() > 0) {
                    view.showItems(items);
                } else {
                    // A null or empty list calls showError with a fixed number and message instead
                    // of showing items.
                    showError(2131623958, "暂无借款记录");
                }
                break;
            case EVENT_LOAD_MORE_DATA:
                // Load-more appends without an empty check, so appendItems must accept null or an
                // empty list.
                view.appendItems(items);
                break;
            case EVENT_DATA_TARGET:
                if (items != null && items.size() > 0) {
                    view.showItems(items);
                } else {
                    showError(2131623958, "暂无借款记录");
                }
                break;
        }
    }

}
