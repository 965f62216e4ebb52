/*
 * Handles the card sequence id lookup made for BindCardManager. On status "00" it stores the
 * returned id as the card number in the manager's request bean, then calls queryDomainAccount, so
 * that query runs only after the value is set. Every other outcome posts 11102, and statuses "01"
 * and "99" also show a dialog. Connect failures and timeouts send 999998 instead.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import com.wellebex.mobile.daxd.bean.yqb.YQBCardSeqIdResponseBean;
import com.wellebex.mobile.daxd.utils.JsonUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.widget.LoadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CardSeqIdCallback implements Callback {
    final BindCardManager owner;

    CardSeqIdCallback(BindCardManager manager) {
        owner = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A connect failure or timeout has already shown a dialog in handleNetworkError; other IO
        // errors are logged and reported as 11102.
        if (HttpClientHolder.handleNetworkError(owner.context, e)) {
            owner.handler.sendEmptyMessage(999998);
        } else {
            LogUtils.infoWithTag("false", e.toString());
            owner.postMessage(11102, "卡索引 - 请求失败");
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String result = response.body().string();
            LogUtils.warnWithTag("response", result);
            YQBCardSeqIdResponseBean bean = JsonUtils.getInstance().fromJson(result, YQBCardSeqIdResponseBean.class);
            if (bean != null) {
                if (bean.getStatus().equals("00")) {
                    owner.requestBean.getRequestMsg().getExtInfo().setCardNum(bean.getCardSeqId());
                    //调用获取域账号的接口
                    owner.queryDomainAccount();
                    // Returns so the fallback failure message below is not posted as well.
                    return;
                } else if (bean.getStatus().equals("01")) {
                    new LoadingDialog(owner.context)
                                    .showMessage("获取卡索引失败");

                    owner.postMessage(11102, "卡索引 - 获取失败");
                    return;

                } else if (bean.getStatus().equals("99")) {
                    new LoadingDialog(owner.context)
                                    .showMessage("系统异常");

                    owner.postMessage(11102, "卡索引 - 系统异常");
                    return;

                }
            } else {

                owner.postMessage(11102, "卡索引 - 请求成功,状态失败");
                LogUtils.warn("卡索引 - 请求成功,状态失败");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the status is none of "00", "01" or "99", or when parsing throws. Example:
        // status "02" falls through every branch to here.
        owner.postMessage(11102, "卡索引 - 请求成功,状态失败");
        LogUtils.warn("卡索引 - 请求成功,状态失败");
    }
}
