/*
 * Captures an event name, mode and data map so that a later run() hands them to the presenter's
 * showNetworkError, letting the call execute wherever the runnable is scheduled.
 */
package com.wellebex.mobile.daxd.presenter;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

import java.util.HashMap;

class EventRunnable implements Runnable {

    final RequestPresenter presenter;
    final String event;
    final EventMode mode;
    final HashMap data;

    EventRunnable(RequestPresenter presenter, String event, EventMode mode, HashMap data) {
        this.presenter = presenter;
        this.event = event;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public void run() {
        presenter.showNetworkError(event, mode, data);
    }
}
