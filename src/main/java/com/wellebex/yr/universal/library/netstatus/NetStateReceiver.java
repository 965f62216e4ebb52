/*
 * Turns connectivity-change broadcasts into onConnect or onDisconnect calls on every registered
 * NetStateListener. init registers one shared receiver instance on the application context, and
 * register and unregister edit a static listener list. Both sides synchronize on the class, and
 * onReceive copies the list before calling out. Listeners registered before init get no callbacks
 * until init has run.
 */
package com.wellebex.yr.universal.library.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收网络变化广播并分发给已注册的 {@link NetStateListener}：连上网络回调 onConnect，断开回调 onDisconnect.
 * 广播接收器在 {@link #init(Context)} 时以 Application Context 注册一次.
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Shared by all callers and guarded by the class lock, which the static synchronized methods
     * hold.
     */
    private static final List<NetStateListener> listeners = new ArrayList<>();

    private static NetStateReceiver receiver;

    public static synchronized void init(Context context) {
        // Later calls are no-ops, so the receiver is registered at most once.
        if (receiver == null) {
            receiver = new NetStateReceiver();
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void register(NetStateListener listener) {
        // Null and an already present listener are ignored, so each listener is called once per
        // broadcast.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregister(NetStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The current state is delivered once on registration; only later changes are reported.
        if (isInitialStickyBroadcast()) {
            return;
        }
        // Read once per broadcast, so every listener sees the same state.
        NetStateModels.NetStateInfo info = NetStateModels.getNetStateInfo(context);
        List<NetStateListener> targets;
        synchronized (NetStateReceiver.class) {
            // The snapshot is taken under the lock, so a listener may register or unregister from
            // inside its callback, and callbacks run without holding the lock.
            targets = new ArrayList<>(listeners);
        }
        for (NetStateListener listener : targets) {
            if (info.connected) {
                listener.onConnect(info);
            } else {
                listener.onDisconnect();
            }
        }
    }
}
