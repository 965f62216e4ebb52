/*
 * Relays network state changes to a BaseFragmentActivity after the base listener's own handling
 * runs, calling onNetworkDisConnect or onNetworkConnected, so the activity sees each change only
 * through these two hooks.
 */
package com.wellebex.yr.universal.library.base;

import com.wellebex.yr.universal.library.netstatus.NetStateListener;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;

class BaseFragmentActivityNetStatusListener extends NetStateListener {

    final BaseFragmentActivity activity;

    BaseFragmentActivityNetStatusListener(final BaseFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        activity.onNetworkDisConnect();
    }

    @Override
    public void onConnect(NetStateModels.NetStateInfo info) {
        super.onConnect(info);
        activity.onNetworkConnected(info);
    }
}
