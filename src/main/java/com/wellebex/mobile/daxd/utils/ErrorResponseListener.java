/*
 * Handles a failed POST from HttpRequester.sendPost. It prints the stack trace, logs the URL and
 * task name, and sends the callback readable text built from the VolleyError by
 * NetworkErrorMessages. The text goes through dispatchTextEvent, the same path
 * DecryptResponseListener uses when decryption fails.
 */
package com.wellebex.mobile.daxd.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wellebex.mobile.daxd.bean.enums.EventMode;

class ErrorResponseListener implements Response.ErrorListener {
    final HttpRequester requester;
    final String url;
    final String taskName;
    final EventCallback callback;
    final EventMode eventMode;

    ErrorResponseListener(
            HttpRequester requester,
            String url,
            String taskName,
            EventCallback callback,
            EventMode eventMode) {
        this.requester = requester;
        this.url = url;
        this.taskName = taskName;
        this.callback = callback;
        this.eventMode = eventMode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        LogUtils.info("路径:" + url + "," + "taskName:" + taskName + "\n" + NetworkErrorMessages.getErrorMessage(error));
        callback.dispatchTextEvent(taskName, eventMode, NetworkErrorMessages.getErrorMessage(error));
    }
}
