/*
 * Presenter for bank-card binding with three jobs: it starts a bind-status query for the stored ID
 * number, reads the result the signing page returns, and reshapes server responses by action
 * before the view gets them. In onResponse, query_cardbin yields the bank name, queryuserreal a
 * UserInfo and request a BankCard list. Failures from onRequestEnded and finishRequest both reach
 * showFailure as text through deliverText.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.BankCard;
import com.wellebex.mobile.daxd.bean.yqb.YQBBindCardResponseBean;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.utils.bindcard.BankCardApi;
import com.wellebex.mobile.daxd.utils.bindcard.BindCardManager;
import com.wellebex.mobile.daxd.utils.bindcard.UrlUtils;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * Description : 绑定银行卡请求Presenter
 */
public class BindCardEventHandler extends BasePresenter implements BaseContract{
	private Context context;
	private BaseView callback;
	/**
	 * Created on the first startIdCheck call and then kept, so the Handler passed on that first
	 * call stays in use for every later query.
	 */
	private BankCardApi idVerifier;
	public BindCardEventHandler(Context context, BaseView callback) {
		super(context, callback);
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Shared by onRequestEnded and finishRequest to report a failure message to the view.
	 */
	private void deliverText(String action, String data) {
		callback.showFailure(action, data.toString());
	}

	public void startIdCheck(Handler handler){
		// The ID number is read from the encrypted userInfo preferences. When it is empty, no
		// query is sent and nothing is reported to the view.
		EncryptedPrefs encryptedPrefs = new EncryptedPrefs(context,"userInfo");
		String idNo = encryptedPrefs.getString("idNo");
		if (idVerifier == null) {
			idVerifier = new BankCardApi(handler, context);
		}
		if (!TextUtils.isEmpty(idNo)) {
			idVerifier.queryBindStatus(idNo);  
		}
	}

	/**
	 * 处理绑定银行卡签约页面返回的结果
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result from the bind-card request code with resultCode -1 (Activity.RESULT_OK) is
		// examined; anything else returns false.
		if (requestCode == BindCardManager.bindCardRequestCode && resultCode == -1) {
			String returnJsonUrl = data.getStringExtra("url");
			// The returned URL is checked against the return and cancel markers, and a URL
			// matching neither leaves the result at false.
			if (returnJsonUrl.contains("http://app.example/yqbbindcard/return")) {
				LogUtils.warn("返回");
				// The query parameters are put in a map, serialised to JSON and read back as a
				// response bean, so the bean's field names must match the query keys.
				Map<String, String> bean = UrlUtils.parseQuery(returnJsonUrl);
				Gson gson = new Gson();
				String json = gson.toJson(bean);
				YQBBindCardResponseBean responseBean = gson.fromJson(json, YQBBindCardResponseBean.class);
				// Codes api000 and api029 both count as a successful binding, and this is the only
				// branch that returns true.
				if (responseBean != null && ("api000".equals(responseBean.getRespCode())
						|| "api029".equals(responseBean.getRespCode()))) {
					showToast("签约绑定成功");
					return true;
				} else {
					// On failure the toast text comes from parseReturnMemo applied to the response
					// message. It falls back to a generic failure text when that result is empty
					// or the bean is null.
					String cont = responseBean == null ? null
							: BindCardManager.parseReturnMemo(responseBean.getResponseMsg());
					showToast(TextUtils.isEmpty(cont) ? "签约绑定失败" : cont);
				}
			} else if (returnJsonUrl.contains("http://app.example/yqbbindcard/cancel")) {
				// A cancel return only logs a warning and then falls through to false.
				LogUtils.warn("绑定取消,也可能是已绑定点击确定返回");
			}
		}
		return false;
	}

	@Override
	public < T > void onRequestEnded(String action, EventMode mode, T data) {
		deliverText(action, data.toString());
	}

	@Override
	public < T > void onResponse(String action, EventMode mode, T data) {
		Gson gson = new Gson();

		if (TextUtils.equals(action, "query_cardbin")) {
			// For query_cardbin the view receives only the bankName string, not the whole payload.
			data = (T )JsonUtils.getStringField(data, "bankName" );

		} else if (TextUtils.equals(action, "queryuserreal")) {
			data = (T )gson.fromJson(data.toString(),new RealNameUserInfoTypeToken(this).getType());

		} else if ("request".equals(action)) {
			try {
				// The card list sits under pager and then items. If a level is missing, the
				// NullPointerException is caught and turned into a null result for the view.
				String itmes =
						JsonUtils.getStringFromJson(JsonUtils.getStringField(data, "pager"), "items");
				List< BankCard > cardList =
						gson.fromJson(itmes,new BankCardListTypeToken(this).getType());
				callback.deliverResult(action, mode, cardList);
				// Returns here so the generic delivery at the end does not send the raw data a
				// second time.
				return;
			} catch (NullPointerException e) {
				callback.deliverResult(action, mode, null);
				return;
			}
		}
		callback.deliverResult(action, mode, data);

	}

	@Override
	public < T > void finishRequest(String action, EventMode mode, String resp) {
		deliverText(action, resp);
	}


}
