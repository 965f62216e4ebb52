/*
 * Request sender that a presenter delegates to: one form takes a method name and a RequestMode,
 * the other takes only action, mode and params.
 */
package com.wellebex.mobile.daxd.presenter.base;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.RequestMode;

import java.util.HashMap;

public interface RequestApi {

    void sendRequest(String action, EventMode mode, String methodName, HashMap<String, String> params , RequestMode requestMode);

    void sendRequest(String action, EventMode mode, HashMap<String, String> params);
}
