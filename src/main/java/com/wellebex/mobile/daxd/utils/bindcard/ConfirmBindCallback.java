/*
 * Turns the reply to BankBindClient.confirmBind into handler messages. A returnCode of "0000"
 * sends 23001 with the raw JSON; everything else sends 23002. That 23002 carries the server's
 * returnMsg for "9999", a fixed text for unrecognised request failures, and an empty string for
 * empty, unparsable or other replies. Connect failures and timeouts send 999998 instead.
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

class ConfirmBindCallback implements Callback {

    final BankBindClient owner;


    ConfirmBindCallback(BankBindClient owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (HttpClientHolder.handleNetworkError(owner.context, e)) {
            owner.handler.sendEmptyMessage(999998);
        } else {
            owner.sendResult(23002, "请求失败");
            LogUtils.warnWithTag("failed", "请求失败");
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        //解析执行结果
        try {
            // string() consumes the body, so it is read once and the text is reused for logging
            // and parsing.
            String result = response.body().string();
            if (!TextUtils.isEmpty(result)) {
                LogUtils.warnWithTag("response", result);

                BindCardResponseBean bean = JsonUtils.getInstance().fromJson(result, BindCardResponseBean.class);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getReturnCode()) && "0000".equals(bean.getReturnCode())) {
                        //签约确认成功
                        owner.sendResult(23001, result);
                        return;
                    } else if (!TextUtils.isEmpty(bean.getReturnCode()) && "9999".equals(bean.getReturnCode())) {
                        //签约确认失败
                        owner.sendResult(23002, bean.getReturnMsg());
                        LogUtils.warnWithTag("failed", bean.getReturnMsg());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shared fallback for an empty body, a null bean, an exception or any other code. Example:
        // returnCode "1234" yields 23002 with "".
        owner.sendResult(23002, "");
        LogUtils.warnWithTag("failed", "解析失败");
    }
}
