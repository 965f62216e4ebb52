/*
 * Interprets the reply to BankBindClient.bindProtocol. "0000" sends 21000 with the raw JSON,
 * "9999" sends 21002 with the server's returnMsg, and "6666" sends 21001 with the stored id
 * number, which the caller can use for resendSms. Anything else, including empty or unparsable
 * bodies, sends 21002 with "". Connect failures and timeouts send 999998.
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

class ProtocolBindCallback implements Callback {

    final BankBindClient owner;
    /**
     * The same value sent as "id" in the signing form; kept only to return it on a "6666" reply.
     */
    final String idNumber;


    ProtocolBindCallback(BankBindClient owner, String idNumber) {
        this.owner = owner;
        this.idNumber = idNumber;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (HttpClientHolder.handleNetworkError(owner.context, e)) {
            owner.handler.sendEmptyMessage(999998);
        } else {
            owner.sendResult(21002, "请求失败");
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
                // Each condition checks for null and an empty code first, so a bean without a
                // returnCode matches no branch and reaches the fallback.
                if (bean != null && !TextUtils.isEmpty(bean.getReturnCode()) && "0000".equals(bean.getReturnCode())) {
                    //发送短信成功
                    owner.sendResult(21000, result);
                    return;
                } else if (bean != null && !TextUtils.isEmpty(bean.getReturnCode()) && "9999".equals(bean.getReturnCode())) {
                    //发送短信失败
                    owner.sendResult(21002, bean.getReturnMsg());
                    LogUtils.warnWithTag("failed", bean.getReturnMsg());
                    return;
                } else if (bean != null && !TextUtils.isEmpty(bean.getReturnCode()) && "6666".equals(bean.getReturnCode())) {
                    //已申请过短信关系,重发短信
                    owner.sendResult(21001, idNumber);
                    LogUtils.debug("已经申请过了,将调用短信重发");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: returnCode "8888" matches none of the three codes and ends here as 21002 with
        // "".
        owner.sendResult(21002, "");
        LogUtils.warnWithTag("failed", "解析失败");
    }
}
