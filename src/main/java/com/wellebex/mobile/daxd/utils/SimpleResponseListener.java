/*
 * Success listener for GET requests from HttpRequester.sendGet; it behaves like
 * DecryptResponseListener without the logging. An empty body is dispatched as an empty string;
 * otherwise the body is decrypted when the requester's encryptionEnabled flag is set and then
 * dispatched.
 */
package com.wellebex.mobile.daxd.utils;

import android.text.TextUtils;

import com.android.volley.Response;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.yr.universal.library.crypto.cipher.DefaultTripleDesCodec;

class SimpleResponseListener implements Response.Listener<String> {
    final HttpRequester requester;
    final EventCallback callback;
    final String taskName;
    final EventMode eventMode;

    SimpleResponseListener(
            HttpRequester requester,
            EventCallback callback,
            String taskName,
            EventMode eventMode) {
        this.requester = requester;
        this.callback = callback;
        this.taskName = taskName;
        this.eventMode = eventMode;
    }

    @Override
    public void onResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            callback.dispatchEvent(taskName, eventMode, "");
            return;
        }

        try {
            if (requester.encryptionEnabled) {
                response = DefaultTripleDesCodec.decryptWithDefaults(response, "YOUR_KEY_1", "YOUR_KEY_3", "YOUR_KEY_2");
            }
            callback.dispatchEvent(taskName, eventMode, response);
        } catch (Exception e) {
            callback.dispatchTextEvent(taskName, eventMode, "服务在开小差，请稍后再试！");
        }
    }
}
