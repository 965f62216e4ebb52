/*
 * Forwards screen-on and screen-off broadcasts to one ScreenListener. register stores the listener
 * and registers on the given Context, and unregister undoes that on the Context it is given.
 */
package com.wellebex.yr.universal.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏/灭屏广播并回调 {@link ScreenListener}.
 */
public class ScreenReceiver extends BroadcastReceiver {

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();
    }

    private ScreenListener listener;
    /**
     * Lets unregister be called more than once without calling unregisterReceiver on a receiver
     * that is not registered.
     */
    private boolean registered;

    public void register(Context context, ScreenListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Android delivers these two actions only to receivers registered at runtime, as here, not
        // to ones declared in the manifest.
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        }
    }
}
