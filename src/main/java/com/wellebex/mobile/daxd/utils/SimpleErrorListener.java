/*
 * Error listener for GET requests made by HttpRequester.sendGet. It forwards the raw message of
 * the VolleyError to the callback as a text event. Unlike ErrorResponseListener, used for POST, it
 * does no logging and no mapping through NetworkErrorMessages.
 */
package com.wellebex.mobile.daxd.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wellebex.mobile.daxd.bean.enums.EventMode;

class SimpleErrorListener implements Response.ErrorListener {
    final HttpRequester requester;
    final EventCallback callback;
    final String taskName;
    final EventMode eventMode;

    SimpleErrorListener(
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
    public void onErrorResponse(VolleyError error) {
        callback.dispatchTextEvent(taskName, eventMode, error.getMessage());
    }
}
