/*
 * Callback pair for delivering a typed result for an action and event mode, or a failure code and
 * message.
 */
package com.wellebex.mobile.daxd.callback;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

public interface DataCallback {
    <T> void deliverResult(String action, EventMode mode, T response);

    void showFailure(String errorCode, String errorMsg);
}
