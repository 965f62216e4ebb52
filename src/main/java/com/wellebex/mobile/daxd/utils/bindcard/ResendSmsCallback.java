/*
 * Turns the reply to BankBindClient.resendSms into handler messages. A returnCode of "0000" sends
 * 22001 with the raw JSON; everything else sends 22002. That 22002 carries returnMsg for "9999", a
 * fixed text for unrecognised request failures, and "" for empty, unparsable or other replies.
 * Connect failures and timeouts send 999998.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.response.BindCardResponseBean;
import com.wellebex.mobile.daxd.utils.JsonUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResendSmsCallback implements Callback {

    final BankBindClient owner;


    ResendSmsCallback(BankBindClient owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // When this is true the dialog has already been shown, so only the code is sent.
        if (HttpClientHolder.handleNetworkError(owner.context, e)) {
            owner.handler.sendEmptyMessage(999998);
        } else {
            owner.sendResult(22002, "请求失败");
            LogUtils.warnWithTag("failed", "请求失败");
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        //解析执行结果
        try {
            String result = response.body().string();
            if (!TextUtils.isEmpty(result)) {
                LogUtils.warnWithTag("response", result);

                BindCardResponseBean bean = JsonUtils.getInstance().fromJson(result, BindCardResponseBean.class);
                if (bean != null && !TextUtils.isEmpty(bean.getReturnCode()) && "0000".equals(bean.getReturnCode())) {
                    //发送短信成功
                    owner.sendResult(22001, result);
                    return;
                } else if (bean != null && !TextUtils.isEmpty(bean.getReturnCode()) && "9999".equals(bean.getReturnCode())) {
                    //短信重发失败
                    owner.sendResult(22002, bean.getReturnMsg());
                    LogUtils.warnWithTag("failed", bean.getReturnMsg());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback for every reply not matched above; for example, an empty body skips parsing and
        // lands here.
        owner.sendResult(22002, "");
        LogUtils.warnWithTag("failed", "解析失败");
    }
}
