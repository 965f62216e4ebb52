package com.wellebex.mobile.daxd.utils.bindcard;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.response.BankSignableBean;
import com.wellebex.mobile.daxd.utils.JsonUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles the signable-bank list reply ({"PAB":[...],"UNION":[...]}). A parsed list is kept on the
 * application, where the bind-card screens read it; a failure keeps the previous list.
 */
class BankListCallback implements Callback {

    BankListCallback() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.warnWithTag("failed", "查询支持签约银行列表失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String result = response.body().string();
            LogUtils.warnWithTag("response", result);
            if (!TextUtils.isEmpty(result)) {
                BankSignableBean bean = JsonUtils.getInstance().fromJson(result, BankSignableBean.class);
                if (bean != null && HsApplication.instance != null) {
                    HsApplication.instance.setSignableBean(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
