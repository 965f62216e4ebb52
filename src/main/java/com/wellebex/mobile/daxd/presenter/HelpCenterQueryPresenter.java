/*
 * Relays request outcomes to a BaseView: a failure becomes a showFailure call with the result's
 * text, and a success goes to deliverResult. The help_center event is first reduced to its pager
 * field, and any other event reaches the view as received.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;

import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.yr.universal.library.g.JsonUtils;

public class HelpCenterQueryPresenter extends BasePresenter implements BaseContract {

    private Context context;
    private BaseView view;

    public HelpCenterQueryPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        this.context = context;
        view = baseView;
    }

    @Override
    public <T> void onRequestEnded(String eventName, EventMode mode, T result) {
        // The empty default covers a null result, so showFailure always gets a non-null
        // string.
        String params = "";
        if (null != result) {
            params = result.toString();
        }
        view.showFailure(eventName, params);
    }

    @Override
    public <T> void onResponse(String eventName, EventMode mode, T result) {
        if ("help_center".equals(eventName)) {
            // From here on the view receives the pager field's String in place of the original
            // payload.
            result = (T) JsonUtils.getStringField(result, "pager");
        }
        view.deliverResult(eventName, mode, result);

    }


}
