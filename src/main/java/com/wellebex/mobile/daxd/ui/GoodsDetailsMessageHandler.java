/*
 * Handler callback for the goods details screen that dispatches on msg.what. Codes 999996 and
 * 999997 carry an IsBindCardResponse, 1001 carries a bank card number string, and 1002 and 1003
 * carry no payload. Every message, including unknown codes, ends by dismissing progress.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.response.DefaultResponse;
import com.wellebex.mobile.daxd.bean.response.IsBindCardResponse;

class GoodsDetailsMessageHandler implements Handler.Callback {
    final GoodsDetailsActivity activity;

    GoodsDetailsMessageHandler(GoodsDetailsActivity goodsDetailsActivity) {
        this.activity = goodsDetailsActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 999996:
                DefaultResponse checkCardResponse = (IsBindCardResponse) msg.obj;
                // A dialog is shown only when the response is non-null and has a non-empty return
                // message.
                if (!(checkCardResponse == null || TextUtils.isEmpty(checkCardResponse.getReturnMsg()))) {
                    this.activity.showProgressDialog(checkCardResponse.getReturnMsg());
                }
                break;
            case 999997:
                // An unbound card leads to MineCardActivity, and a bound card goes straight to
                // navigateToApply.
                if (!((IsBindCardResponse) msg.obj).isBind()) {
                    this.activity.openActivity(MineCardActivity.class);
                    break;
                }
                this.activity.navigateToApply();
                break;
            case 1001:
                Bundle bundle = new Bundle();
                // The card number is passed to BindCardUnionActivity under the bankCardNo extra.
                bundle.putString("bankCardNo", (String) msg.obj);
                this.activity.openActivityWithExtras(BindCardUnionActivity.class, bundle);
                break;
            case 1002:
                this.activity.navigateToApply();
                break;
            case 1003:
                this.activity.requestIdCheck();
                break;
        }
        this.activity.dismissProgress();
        // Returning false tells Android the callback did not fully handle the message, so the
        // Handler's own handleMessage also runs.
        return false;
    }
}
