/*
 * Relays request outcomes to a BaseView: a failure becomes a showFailure call carrying the
 * result's text, and a success goes to deliverResult. For help_center the payload is first
 * narrowed to its pager field, and all other events pass through unchanged.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;

import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.yr.universal.library.g.JsonUtils;

public class HelpCenterPresenter extends BasePresenter implements BaseContract {

    private Context context;
    private BaseView view;

    public HelpCenterPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        this.context = context;
        view = baseView;
    }

    @Override
    public <T> void onRequestEnded(String eventName, EventMode mode, T result) {
        // The empty default keeps showFailure from receiving null when the failed request produced
        // no result.
        String params = "";
        if (null != result) {
            params = result.toString();
        }
        view.showFailure(eventName, params);
    }

    @Override
    public <T> void onResponse(String eventName, EventMode mode, T result) {
        if ("help_center".equals(eventName)) {
            result = (T) JsonUtils.getStringField(result, "pager");
        }
        view.deliverResult(eventName, mode, result);

    }


}
