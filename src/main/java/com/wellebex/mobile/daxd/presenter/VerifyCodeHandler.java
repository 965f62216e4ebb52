/*
 * Checks a typed verification code before the form may continue, and forwards network results
 * unchanged. verifyCode tests three conditions in a fixed order, stops at the first failure with a
 * message for showEmptyMessage, and calls showContent only when all pass.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.ContentView;
import com.wellebex.mobile.daxd.event.contract.ViewContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;

/**
 * function: 验证码处理对象
 */

public class VerifyCodeHandler extends BasePresenter implements ViewContract {

    private ContentView view7;

    public VerifyCodeHandler(Context context, ContentView view) {
        super(context, view);
        this.view7 = view;
    }

    /**
     * 执行表单验证
     *
     * @param text [0] 输入的验证码, [1] 是否已获取验证码("true" 表示已获取)
     */
    public void verifyCode(String... text) throws IndexOutOfBoundsException {
        // text[1] must be exactly "true"; any other value, including null, asks the user to fetch
        // a code first, and this check runs before the code itself is looked at. Fewer than two
        // arguments throw an ArrayIndexOutOfBoundsException here.
        if (!TextUtils.equals("true", text[1])) {
            view7.showEmptyMessage("请先获取验证码");
            return;
        }

        if (TextUtils.isEmpty(text[0])) {
            view7.showEmptyMessage("请输入验证码");
            return;
        }

        // Only the character count is checked, not digits: with {"12345", "true"} the 5-character
        // code fails here, while any 6 characters pass to showContent.
        if (text[0].length() != 6) {
            view7.showEmptyMessage("请输入6位有效验证码");
            return;
        }

        view7.showContent();
    }

    @Override
    public <T> void onRequestEnded(String funcName, EventMode mode, T data) {
        // A null failure payload throws on toString.
        view7.showFailure(funcName, data.toString());
    }

    @Override
    public <T> void onResponse(String funcName, EventMode mode, T data) {
        view7.deliverResult(funcName, mode, data);
    }
}
