/*
 * Presenter that unwraps a JSON envelope of errorCode and busiObject. dispatchEvent passes the raw
 * string to handleResponse, which hides progress and then either delivers busiObject on success or
 * reports a failure. Text events only hide progress and show the message, and onResponse passes
 * data through unchanged.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

import org.json.JSONObject;

public class BusinessResponseHandler extends BasePresenter implements BaseContract {

    private BaseView callback;

    public BusinessResponseHandler(Context context, BaseView callback) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    public void dispatchEvent(String action, EventMode mode, Object data) {
        // The data must be a String, or the cast throws ClassCastException.
        handleResponse(action, mode, (String) data);
    }

    @Override
    public void dispatchTextEvent(String action, EventMode mode, String msg) {
        callback.hideProgress();
        callback.showFailure(action, msg);
    }

    @Override
    public void handleResponse(String action, EventMode mode, String resp) {
        JSONObject obj = JsonUtils.toJsonObject(resp);
        String code = JsonUtils.getStringValue(obj, "errorCode");
        callback.hideProgress();
        // errorCode 0000 marks success, and only the busiObject string reaches the view.
        if (TextUtils.equals(code, "0000")) {
            String data = JsonUtils.getStringValue(obj, "busiObject");
            callback.deliverResult(action, mode, data);
        } else if (!TextUtils.equals(code, "1001")) {
            // errorCode 1001 gets no failure callback
            String busiObject = JsonUtils.getStringValue(obj, "busiObject");
            // For any other code except 1001, the failure message is busiObject when present, else
            // the whole response. An empty response produces no failure callback at all, even
            // though progress has already been hidden.
            if (!TextUtils.isEmpty(resp)) {
                if (TextUtils.isEmpty(busiObject)) {
                    callback.showFailure(action, resp);
                } else {
                    callback.showFailure(action, busiObject);
                }
            }
        }
    }

    @Override
    public <T> void onResponse(String action, EventMode mode, T data) {
        callback.deliverResult(action, mode, data);

    }
}
