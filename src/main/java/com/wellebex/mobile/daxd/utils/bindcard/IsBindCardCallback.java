/*
 * Reports the reply to BankCardApi.queryBindStatus to its handler. Any non-empty returnCode other
 * than "9999" sends 999997 with the parsed bean. A "9999" sends 999996 with the bean. An empty
 * body, a missing code or a parse exception sends 999996 with no object, so obj may be null for
 * that code.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import android.os.Message;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.response.IsBindCardResponse;
import com.wellebex.mobile.daxd.utils.JsonUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class IsBindCardCallback implements Callback {
    final BankCardApi owner;

    IsBindCardCallback(BankCardApi owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // 999998 is sent on every failure here; the return value only decides whether a dialog was
        // shown.
        HttpClientHolder.handleNetworkError(owner.context, e);
        owner.handler.sendEmptyMessage(999998);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String result = response.body().string();
            LogUtils.warnWithTag("response", result);

            if (!TextUtils.isEmpty(result)) {
                IsBindCardResponse bean = JsonUtils.getInstance().fromJson(result, IsBindCardResponse.class);

                if (bean != null && !TextUtils.isEmpty(bean.getReturnCode())) {
                    // Example: returnCodes "0000" and "1001" both take this branch.
                    if (!bean.getReturnCode().equals("9999")) {
                        Message message = owner.handler.obtainMessage();
                        message.what = 999997;
                        message.obj = bean;
                        owner.handler.sendMessage(message);
                        return;
                    } else {
                        Message message = owner.handler.obtainMessage();
                        message.what = 999996;
                        message.obj = bean;
                        owner.handler.sendMessage(message);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.handler.sendEmptyMessage(999996);
    }
}
