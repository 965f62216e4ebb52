/*
 * Presenter for the loan entry screen that checks an application locally and parses two kinds of
 * response. validateLoanApply checks each field in turn, stops at the first problem and shows its
 * message through showEmptyMessage. onResponse turns event_data into a ProductDetail, and
 * totlefee_data into a LoanPlan list taken from its loanPlanDomainList field, before delivering
 * them.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.ContentView;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.math.BigDecimal;

/**
 * Description : 借款入口响应解析Presenter
 */
public class LoanApplyEventHandler extends BasePresenter {
	private ContentView content;

	public LoanApplyEventHandler(Context context, ContentView content) {
		super(context, content);
		this.content = content;
	}

	/**
	 * 验证借款建立申请
	 * 
	 * @param loanMax 借款金额必须大于此值
	 * @param loanMin 最大可借额度
	 * @param loamount 申请借款金额
	 * @param payPlan 还款方式
	 * @param timeLimit 借款期限
	 * @param loanType 为"1"时不校验最大可借额度和借款期限
	 * @return 校验通过返回true
	 */
	public boolean validateLoanApply(BigDecimal loanMax, BigDecimal loanMin,
			String loamount, String payPlan, String timeLimit, String loanType) {

		if (TextUtils.isEmpty(loamount)) {
			content.showEmptyMessage("借款金额不能为空");
			return false;
		}

		// The amount must be strictly above loanMax: with loanMax 500, an amount of 500 is
		// rejected and 500.01 passes. loamount must be numeric, because new BigDecimal throws
		// NumberFormatException otherwise.
		if (loanMax.compareTo(new BigDecimal(loamount)) >= 0) {
			content.showEmptyMessage("借款金额必须大于" + loanMax);
			return false;
		}

		if (!TextUtils.equals(loanType,"1")) {

			// Unless loanType is "1", the amount may not exceed loanMin. Equal is allowed, so with
			// loanMin 5000 an amount of 5000 passes and 5000.01 fails.
			if (loanMin.compareTo(new BigDecimal(loamount)) < 0) {
				content.showEmptyMessage("借款金额不能大于最大可借额度" + loanMin);
				return false;
			}
		}

		if (TextUtils.isEmpty(payPlan)) {
			content.showEmptyMessage("请选择还款方式");
			return false;
		}

		if (TextUtils.isEmpty(timeLimit) && !TextUtils.equals(loanType,"1")) {
			content.showEmptyMessage("请选择借款期限");
			return false;
		}

		return true;
	}

	@Override
	public < T > void onRequestEnded(String action,EventMode mode, T data) {
		content.showFailure(action, data.toString());
	}

	@Override
	public < T > void onResponse(String action, EventMode mode, T data) {
		Gson gson = new Gson();
		if (TextUtils.equals(action, "event_data")) {
			data = (T )gson.fromJson(data.toString(),new ProductDetailTypeToken(this).getType());

		} else if (TextUtils.equals(action, "totlefee_data")) {
			String list = JsonUtils.getStringField(data, "loanPlanDomainList");
			data = (T )gson.fromJson(list,new LoanPlanListTypeToken(this).getType());

		}
		content.deliverResult(action,mode, data);
	}
}
