/*
 * Handles replies for BindCardManager's domain account requests, and a request tagged
 * "queryCustomId" is treated as the query. On returnCode "0000" with a customerId it stores the id
 * in the manager's request bean. It then posts 11103 when needsRegistration is set, or opens the
 * card-binding web page otherwise. A "9999" reply to the query starts registration instead of
 * failing.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import com.google.gson.JsonObject;
import com.wellebex.mobile.daxd.utils.JsonUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CustomerIdCallback implements Callback {
    final BindCardManager owner;

    CustomerIdCallback(BindCardManager manager) {
        owner = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (HttpClientHolder.handleNetworkError(owner.context, e)) {
            owner.handler.sendEmptyMessage(999998);
        } else {
            LogUtils.infoWithTag("false", e.toString());
            owner.postMessage(11102, "域账号 - 请求失败");
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String resultString = response.body().string();
            LogUtils.warn("okhttp域账号结果:" + resultString);
            // Parsed as a generic JsonObject so the fields can be checked with has() and
            // isJsonNull() before they are read.
            JsonObject bean = JsonUtils.getInstance().fromJson(resultString, JsonObject.class);
            LogUtils.warnWithTag("response", bean.toString());

            if (bean.has("returnCode") && "0000".equals(bean.get("returnCode").getAsString())) {
                if (bean.has("customerId") && !bean.get("customerId").isJsonNull()) {

                    LogUtils.warn("获取到域账号:" + bean.get("customerId").getAsString());
                    // With a null request bean the id is only logged, and the flow still
                    // continues.
                    if (owner.requestBean != null) {
                        owner.requestBean.getRequestMsg().setCustomerId(bean.get("customerId").getAsString());
                    }
                    if (owner.needsRegistration) {
                        owner.postMessage(11103, "域账号注册成功");
                    } else {
                        //调用壹钱包绑卡的接口
                        owner.openBindCardWeb();
                    }
                    return;
                }
            } else if (bean.has("returnCode") && "9999".equals(bean.get("returnCode").getAsString())) {

                //如果当前是查询的接口请求失败,重新注册一下域账号
                if ("queryCustomId".equals(call.request().tag())) {
                    LogUtils.warn("查询域账号失败,returnCode=9999,重新注册域账号");
                    //没有域账号,注册域账号
                    owner.registDomainAccount();
                    return;
                }

                if (bean.has("returnMsg") && !bean.get("returnMsg").isJsonNull()) {
                    owner.postMessage(11104, bean.get("returnMsg").getAsString());
                    return;
                }
            }
            // Reached for "0000" without customerId, "9999" without returnMsg, or any other code;
            // all of these give 11104 with "".
            owner.postMessage(11104, "");

        } catch (Exception e) {
            // Also catches a null or non-JSON body, since bean.toString() then fails.
            owner.postMessage(11102, "域账号 - 解析异常");
            e.printStackTrace();
        }
    }

}
