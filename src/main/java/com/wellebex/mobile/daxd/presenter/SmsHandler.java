/*
 * Handles SMS code requests. For "send_sms" a response is cut down to its "tattedId" field and a
 * failure is reported to the view; other funcNames have their responses forwarded unchanged and
 * their failures dropped.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

/**
 * function: 获取手机验证码
 */

public class SmsHandler extends BasePresenter implements BaseContract {

    private Context context4;

    private BaseView view8;

    public SmsHandler(Context context, BaseView view) {
        super(context, view);
        this.context4 = context;
        this.view8 = view;
    }

    @Override
    public <T> void onRequestEnded(String funcName, EventMode mode, T data) {
        // Failures for any funcName other than "send_sms" produce no view call.
        if (TextUtils.equals(funcName, "send_sms")) {
            String msg = (data == null ? "" : data.toString());
            view8.showFailure(funcName, msg);
        }
    }

    @Override
    public <T> void onResponse(String funcName, EventMode mode, T data) {
        if (TextUtils.equals(funcName, "send_sms")) {
            // The view gets the "tattedId" field's string in place of the full payload; the
            // unchecked cast only relabels it as T.
            data = (T) JsonUtils.getStringField(data, "tattedId");
            view8.deliverResult(funcName, mode, data);
            return;
        }
        view8.deliverResult(funcName, mode, data);
    }
}
