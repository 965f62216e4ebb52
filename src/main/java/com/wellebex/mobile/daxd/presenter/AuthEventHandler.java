/*
 * Presenter that forwards only the realNameAuthentication and updateBorrowerData responses to its
 * view, and drops responses for every other action without any callback. Request-end handling goes
 * straight to BasePresenter.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;

/**
 * Description : 数据提交请求Presenter
 */
public class AuthEventHandler extends BasePresenter implements BaseContract {

	private BaseView callback;

	public AuthEventHandler(Context context, BaseView callback) {
		super(context, callback);
		this.callback = callback;
	}

	@Override
	public < T > void onRequestEnded(String action, EventMode mode, T data) {
		super.onRequestEnded(action, mode, data);
	}

	@Override
	public < T > void onResponse(String action, EventMode mode, T data) {
		// Actions are matched exactly, and TextUtils.equals accepts a null action, which simply
		// falls through and is ignored.
		if (TextUtils.equals(action, "realNameAuthentication")
				|| TextUtils.equals(action, "updateBorrowerData")) {
			callback.deliverResult(action, mode, data);
		}
	}
}
