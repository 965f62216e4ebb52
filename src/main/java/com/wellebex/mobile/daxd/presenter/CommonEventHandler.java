/*
 * Presenter for general requests that narrows each response to what the view needs before
 * delivering it. send_sms yields the tattedId field, help_center the pager field, and
 * queryuserreal a parsed UserInfo; other actions pass through as received. Request-end data is
 * shown as a failure message, and null data stays null.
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
 * Description : 普通请求Presenter
 */
public class CommonEventHandler extends BasePresenter implements BaseContract{
	private Context context;
	private BaseView callback;

	public CommonEventHandler(Context context, BaseView callback) {
		super(context, callback);
		this.context = context;
		this.callback = callback;
	}

	@Override
	public < T > void onRequestEnded(String action,EventMode mode, T data) {
		callback .showFailure(action, data == null ? null :data.toString());
	}

	@Override
	public < T > void onResponse(String action, EventMode mode, T data) {
		Gson gson = new Gson();
		if (TextUtils.equals("send_sms", action)) {
			// The cast to T is unchecked, so the view receives a String here whatever T was at the
			// call site.
			data = (T )JsonUtils.getStringField(data,"tattedId");

		} else if ("help_center".equals(action)) {
			data = (T )JsonUtils.getStringField(data, "pager");

		} else if ("queryuserreal".equals(action)) {
			data = (T )gson.fromJson(data.toString(), new UserInfoTypeToken(this).getType());

		}
		callback .deliverResult(action,mode, data);
	}
}
