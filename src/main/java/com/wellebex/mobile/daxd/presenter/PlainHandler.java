/*
 * Forwards every response to the view's deliverResult unchanged and every failure to showFailure
 * with the payload's string form, without looking at funcName.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;

/**
 * function: 通用结果转发
 */

public class PlainHandler extends BasePresenter implements BaseContract {

    private Context context3;

    private BaseView view4;

    public PlainHandler(Context context, BaseView view) {
        super(context, view);
        this.context3 = context;
        this.view4 = view;
    }

    @Override
    public <T> void onRequestEnded(String funcName, EventMode mode, T data) {
        // Requires a non-null data; a null payload throws on toString.
        view4.showFailure(funcName, data.toString());
    }

    @Override
    public <T> void onResponse(String funcName, EventMode mode, T data) {
        view4.deliverResult(funcName, mode, data);
    }
}
