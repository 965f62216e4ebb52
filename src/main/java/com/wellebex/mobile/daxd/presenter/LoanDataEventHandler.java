/*
 * Presenter for loan detail data that reshapes each response by action before the view gets it.
 * event_data becomes a LoanDetail and payment_data an AdvancePayment, while query_protocol and
 * queryOrgPoundageRate are reduced to their fileUrl and orgPoundageRate strings. Other actions
 * pass through unchanged, and request-end data is shown as failure text.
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

public class LoanDataEventHandler extends BasePresenter implements BaseContract{
	private BaseView callback;

	public LoanDataEventHandler(Context context, BaseView callback) {
		super(context, callback);
		this.callback = callback;
	}

	@Override
	public < T > void onRequestEnded(String action, EventMode mode, T data) {
		// data.toString() is called without a null check, so request-end data is expected to be
		// non-null.
		callback .showFailure(action, data.toString());
	}

	@Override
	public < T > void onResponse(String action, EventMode mode, T data) {
		Gson gson = new Gson();
		if (TextUtils.equals(action, "event_data")) {
			data = (T )gson.fromJson(data.toString(),new LoanDetailTypeToken(this).getType());

		} else if (TextUtils.equals(action, "query_protocol")){
			data = (T )JsonUtils.getStringField(data, "fileUrl");

		} else if (TextUtils.equals(action, "payment_data")) {
			data = (T )gson.fromJson(data.toString(),new AdvancePaymentTypeToken(this).getType());

		}else if(TextUtils.equals(action, "queryOrgPoundageRate")){
			data = (T )JsonUtils.getStringField(data, "orgPoundageRate");
		}  
		callback .deliverResult(action,mode, data);
	}
}
