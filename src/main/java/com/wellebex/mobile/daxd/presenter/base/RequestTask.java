/*
 * Deferred network-error report: when offline, BasePresenter posts it with a 200 ms delay, and run
 * passes the saved action, mode and params to the presenter's handleNetworkError.
 */
package com.wellebex.mobile.daxd.presenter.base;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

import java.util.HashMap;

class RequestTask implements Runnable {

    final BasePresenter presenter;
    final String action;
    final EventMode mode;
    final HashMap params;

    RequestTask(BasePresenter presenter, String action, EventMode mode, HashMap kvs) {
        this.presenter = presenter;
        this.action = action;
        this.mode = mode;
        this.params = kvs;
    }

    @Override
    public void run() {
        presenter.handleNetworkError(action, mode, params);
    }
}
