/*
 * Handles messages for a BankCardBindFragment, switching on msg.what and reading and writing the
 * fragment's fields directly. SMS-code results either enable submitting or reset the validate
 * button's countdown, each with a toast. Code 23001 toasts and calls host.onShow(). Codes 999997
 * and 999996 store an IsBindCardResponse and show the submit button. After every message, known or
 * not, the fragment's progress indicator is hidden.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.response.IsBindCardResponse;

class BindCardMessageHandler implements Handler.Callback {
    BindCardMessageHandler(BankCardBindFragment contact) {
        this.thiz = contact;
    }

    /**
     * Fixed in the constructor; every case acts on this fragment's package-private fields.
     */
    final BankCardBindFragment thiz;

    @Override
    public boolean handleMessage(Message msg) {
        boolean shouldHide = true;
        switch (msg.what) {
            case 21000:
                thiz.idOnlyMode = true;
                thiz.submitButton.setEnabled(true);
                thiz.showToast("短信验证码获取成功");
                break;
            case 21001:
                thiz.idOnlyMode = true;
                thiz.setSubmitEnabled(true);
                // Unlike 21000, this case also asks for the SMS to be sent again, using the
                // fragment's idNo.
                thiz.bindCardRequester.resendSms(thiz.idNo);
                break;
            case 21002:
                thiz.validateButton.resetCountdown();
                thiz.showToast("短信验证码获取失败 " + msg.obj);
                break;
            case 23002:
                thiz.showToast((String) msg.obj);
                break;
            case 11101:
            // These codes change nothing but still reach the hideProgress call below.
            case 11102:
            case 11103:
                break;
            case 11104:
                thiz.showToast("获取域账号失败 " + msg.obj);
                break;
            case 22001:
                thiz.setSubmitEnabled(true);
                thiz.showToast("短信验证码获取成功");
                break;
            case 22002:
                thiz.validateButton.resetCountdown();
                thiz.showToast("短信验证码获取失败 " + msg.obj);
                break;
            case 23001:
                thiz.showToast("绑定成功");
                thiz.host.onShow();
                break;
            case 999997:
                IsBindCardResponse wyResponse = (IsBindCardResponse) msg.obj;
                if (wyResponse != null) {
                    thiz.bindCardResponse = wyResponse;
                    // A null or empty bind way keeps the cardType the fragment already had.
                    if (!TextUtils.isEmpty(wyResponse.getBindWay())) {
                        thiz.cardType = wyResponse.getBindWay();
                    }
                    thiz.showSubmitButton();
                }
                break;
            case 999996:
                IsBindCardResponse brResponse = (IsBindCardResponse) msg.obj;
                if (brResponse != null) {
                    thiz.bindCardResponse = brResponse;
                    if (!TextUtils.isEmpty(brResponse.getBindWay())) {
                        thiz.cardType = brResponse.getBindWay();
                    }
                    thiz.showSubmitButton();
                    // The return message is shown only when it is non-empty and differs from the
                    // "查无此号" text.
                    if (!TextUtils.isEmpty(brResponse.getReturnMsg()) && !"查无此号".equals(brResponse.getReturnMsg())) {
                        thiz.showToast(brResponse.getReturnMsg());
                    }
                }
                break;
            default:
                break;
        }
        if (shouldHide) {
            thiz.hideProgress();
        }
        // Returning false lets the Handler go on to run its own handleMessage after this callback.
        return false;
    }
}
