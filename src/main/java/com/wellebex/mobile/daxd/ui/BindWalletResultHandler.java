/*
 * Parses the JSON reply to a wallet-binding check and reports it in BindCardAndYQBActivity. Only
 * message code 2 is parsed: the String in message.obj becomes a Gson JsonObject, and its
 * returnCode picks between a log line and a toast. Missing codes and parse errors are logged, and
 * every path ends in hideProgress.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellebex.mobile.daxd.utils.LogUtils;

class BindWalletResultHandler implements Handler.Callback {
    final BindCardAndYQBActivity activity;

    BindWalletResultHandler(BindCardAndYQBActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 2:
                String json = (String) message.obj;

                try {
                    // Gson returns null for a null or empty string, so result.has then throws
                    // NullPointerException, which the RuntimeException catch logs as a parse
                    // exception; malformed JSON is caught the same way.
                    JsonObject result = (new Gson()).fromJson(json, JsonObject.class);
                    // A missing or JSON-null returnCode is logged as a parse failure, not treated
                    // as not bound.
                    if (result.has("returnCode") && !result.get("returnCode").isJsonNull()) {
                        // 9999 is logged as not bound, with no toast. 0000 shows the bound toast.
                        // Every code hides the progress.
                        if ("9999".equals(result.get("returnCode").getAsString())) {
                            LogUtils.warn("是否绑定壹钱包 - 未绑定");
                        } else {
                            // Any code other than 9999 / 0000 only hides the progress
                            if (!"0000".equals(result.get("returnCode").getAsString())) {
                                // break leaves the switch here, skipping the toast and going
                                // straight to hideProgress.
                                break;
                            }

                            this.activity.showToast("银行卡已绑定");
                            LogUtils.warn("是否绑定壹钱包 - 已绑定");
                        }
                    } else {
                        LogUtils.info("是否绑定壹钱包 - 解析失败");
                    }
                } catch (RuntimeException e) {
                    LogUtils.info("是否绑定壹钱包 - 解析异常");
                    e.printStackTrace();
                }
        }

        // Every message code, parsed or not, ends here.
        this.activity.hideProgress();
        return false;
    }
}
