/*
 * Receives the text body of a POST sent by HttpRequester.sendPost, logs the request details,
 * decrypts the body when the requester's flag is set and hands the result to the caller's
 * EventCallback. An empty body is dispatched at once as an empty string. A failure is turned into
 * a text event, so each path ends in one dispatch call.
 */
package com.wellebex.mobile.daxd.utils;

import android.text.TextUtils;

import com.android.volley.Response;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.yr.universal.library.crypto.cipher.DefaultTripleDesCodec;
import com.wellebex.yr.universal.library.util.Logger;

import java.util.HashMap;

class DecryptResponseListener implements Response.Listener<String> {
    final HttpRequester requester;
    final String url;
    final String taskName;
    final EventMode eventMode;
    final HashMap params;
    final EventCallback callback;

    DecryptResponseListener(
            HttpRequester requester,
            String url,
            String taskName,
            EventMode eventMode,
            HashMap params, EventCallback callback) {
        this.requester = requester;
        this.url = url;
        this.taskName = taskName;
        this.eventMode = eventMode;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.warn("请求完成");
        LogUtils.warn("请求参数");
        LogUtils.warn("请求url:" + url);
        LogUtils.warn("请求task_name:" + taskName);
        LogUtils.warn("请求event_tag:" + eventMode);
        LogUtils.warn("请求params(加密后):" + params);
        LogUtils.warn("请求参数结束");
        // A null or empty body skips decryption and reaches the callback as "".
        if (TextUtils.isEmpty(response)) {
            callback.dispatchEvent(taskName, eventMode, "");
            return;
        }

        // The catch also covers exceptions thrown by the callback's own dispatchEvent, not only
        // decryption failures, so both end in the same error text.
        try {
            // The flag is read from the requester when the response arrives; when it is false the
            // body is dispatched as received.
            if (requester.encryptionEnabled) {
                response = DefaultTripleDesCodec.decryptWithDefaults(response, "YOUR_KEY_1", "YOUR_KEY_3", "YOUR_KEY_2");
                LogUtils.warn("请求[" + url + "]成功,加密结果:" + response);
                Logger.init(callback.getContext()).debug(response);
                LogUtils.warn("请求[" + url + "]成功,解密结果:" + response);
            }
            callback.dispatchEvent(taskName, eventMode, response);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info("请求[" + url + "]异常,信息为:" + e.getMessage());
            // The callback gets a fixed user-facing try-again-later message instead of the
            // exception text.
            callback.dispatchTextEvent(taskName, eventMode, "服务在开小差，请稍后再试！");
        }
    }
}
