/*
 * Relays network state changes to a BaseAppCompatActivity after the base listener's own handling
 * runs, passing the connection info on to the activity's onNetworkConnected when a connection
 * appears.
 */
package com.wellebex.yr.universal.library.base;

import com.wellebex.yr.universal.library.netstatus.NetStateListener;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;

class BaseActivityNetStatusListener extends NetStateListener {

    final BaseAppCompatActivity activity;

    BaseActivityNetStatusListener(final BaseAppCompatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        activity.initListeners();
    }

    @Override
    public void onConnect(NetStateModels.NetStateInfo info) {
        super.onConnect(info);
        activity.onNetworkConnected(info);
    }
}
