/*
 * Reacts to card-binding messages on the card screen. Codes 11101 to 11103 only hide loading.
 * 11104 reports an account failure, and 999996 shows the response message. 999997 stores the bind
 * response; for an unbound first card, it checks the bank against the supported list for the bind
 * way and shows a dialog. The loading indicator is hidden at the end unless an early return
 * already did it.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.modle.BankCard;
import com.wellebex.mobile.daxd.bean.response.BankSignableBean;
import com.wellebex.mobile.daxd.bean.response.DefaultResponse;
import com.wellebex.mobile.daxd.bean.response.IsBindCardResponse;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.view.dialog.ValidateDialog;

/**
 * 绑卡消息处理
 */
class BindCardMessageHandler implements Handler.Callback {
    final MineCardActivity activity;

    BindCardMessageHandler(MineCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A one-element array lets this flag be shared with the dialog callbacks it is passed to.
        final boolean[] dismissPrepared = new boolean[]{true};
        switch (msg.what) {
            case 11101:
            case 11102:
            case 11103:
                break;
            case 11104: {
                activity.showProgressDialog("获取域账号失败 " + msg.obj);
                break;
            }
            case 999996: {
                if (msg.obj != null) {
                    // The message object is cast to IsBindCardResponse, and only its return
                    // message is read; an empty message shows nothing.
                    DefaultResponse response = (IsBindCardResponse) msg.obj;
                    if (response != null && !TextUtils.isEmpty(response.getReturnMsg())) {
                        activity.showProgressDialog(response.getReturnMsg());
                    }
                }
                break;
            }
            case 999997: {
                activity.bindCardResponse = (IsBindCardResponse) msg.obj;
                // With no cards, this hides the loading indicator and returns.
                if (activity.adapter.getItemCount() <= 0) {
                    activity.hideLoading();
                    return false;
                }
                // Unbound cards go through bank matching; bound ones only get the "already signed"
                // notice when a main card was just chosen.
                if (!activity.bindCardResponse.isBind()) {
                    LogUtils.warn("开始匹配银行卡信息");
                    // Only the first card in the adapter is checked against the supported bank
                    // lists.
                    BankCard bankCard = (BankCard) activity.adapter.getItem(0);
                    String selectedBankName = bankCard.getBankName();
                    BankSignableBean signableBean = HsApplication.instance.getSignableBean();
                    if (signableBean != null && activity.bindCardResponse != null) {
                        LogUtils.warn("PABlist" + signableBean.getPABString());
                        // Bind way "0" is checked against the PAB list; an unsupported bank shows
                        // that list, hides loading and returns early.
                        if (activity.bindCardResponse.getBindWay().equals("0") && signableBean.notContainsPAB(selectedBankName)) {
                            final ValidateDialog dialog = new ValidateDialog("", selectedBankName + "不支持签约,请绑定以下银行卡:\n" + signableBean.getPABString(), "取消", "坚持签约", activity.activityContext, new MineCardCallback(this, dismissPrepared));
                            dialog.show();
                            activity.hideLoading();
                            return false;
                        }
                        // Bind way "1" is checked against the UNION list in the same way, with a
                        // different callback.
                        if (activity.bindCardResponse.getBindWay().equals("1") && signableBean.notContainsUNION(selectedBankName)) {
                            final ValidateDialog dialog = new ValidateDialog("", selectedBankName + "不支持签约,请绑定以下银行卡:\n" + signableBean.getUNIONString(), "取消", "坚持签约", activity.activityContext, new CardDeleteCallback(this, dismissPrepared));
                            dialog.show();
                            activity.hideLoading();
                            return false;
                        }
                    }
                    // Reached when no signable bean is available, the bank is supported, or the
                    // bind way is neither "0" nor "1".
                    new ValidateDialog("", "当前主卡未签约,是否马上签约?", "稍后", "签约", activity.activityContext, new MainCardSignPromptCallback(this, dismissPrepared)).show();
                    break;
                }
                // mainCardSet is set to true by MainCardSelectListener when the main card is
                // chosen.
                if (activity.mainCardSet) {
                    activity.showProgressDialog("该卡已签约");
                }
                break;
            }
            default:
                break;
        }

        if (dismissPrepared[0]) {
            activity.hideLoading();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
