/*
 * Presenter that checks and submits a loan application and parses dictionary lists for the view.
 * submitLoan checks amount, purpose and term in that order and shows the first failure through
 * showEmptyMessage. Only when all three pass does it show content and send an event_data request
 * built by RequestFactory. Responses for dictionary_data6081 and dictionary_data6080 are reduced
 * to their list field and parsed into Dictionary lists; other actions are delivered unchanged.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.constant.RequestFactory;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.ContentView;
import com.wellebex.mobile.daxd.event.contract.ViewContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.math.BigDecimal;

/**
 * Description : 申请借款处理Presenter
 */
public class LoanSubmitHandler extends BasePresenter implements ViewContract{
	private Context context;
	private ContentView callback;

	public LoanSubmitHandler(Context context, ContentView callback) {
		super(context, callback);
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 申请借款处理 借款建立申请
	 * @param params 借款金额、借款用途Id、借款期限Id
	 */
	public void submitLoan(String ... params) {
		// params must hold at least three entries (amount, purpose id, term id), or indexing
		// throws ArrayIndexOutOfBoundsException. A non-numeric amount makes new BigDecimal throw.
		if (TextUtils.isEmpty(params[0])) {
			callback.showEmptyMessage("借款额度不能为空");
		} else if (new BigDecimal(params[0]).compareTo(new BigDecimal(0)) <= 0) {
			callback.showEmptyMessage("借款额度必须大于0");
		} else if (TextUtils.isEmpty(params[1])) {
			callback.showEmptyMessage("借款用途不能为空");
		} else if (TextUtils.isEmpty(params[2])) {
			callback.showEmptyMessage("借款期限不能为空");
		} else {
			callback.showContent();
			sendRequest("event_data", EventMode.EVENT_PROGRESS,
					new RequestFactory(context).buildBorrowRequest(params[0],
							params[1], params[2]));
		}

	}

	@Override
	public < T > void onRequestEnded(String action,EventMode mode, T data) {
		callback.showFailure(action, data.toString());
	}

	@Override
	public < T > void onResponse(String action, EventMode mode,T data) {
		Gson gson = new Gson();

		if (TextUtils.equals(action, "dictionary_data6081")) {
			String list = JsonUtils.getStringField(data, "list");
			data =  (T )gson.fromJson(list,new DictionaryListTypeToken(this).getType());

		} else if (TextUtils.equals(action, "dictionary_data6080")) {
			String list = JsonUtils.getStringField(data, "list");
			data =  (T )gson.fromJson(list,new DictionaryArrayTypeToken(this).getType());

		}
		callback.deliverResult(action, mode, data);
	}
}
