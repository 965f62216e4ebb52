/*
 * Answers questions about the current network from the ConnectivityManager's active NetworkInfo,
 * fetched afresh on every call through the application context. Each check treats a missing
 * manager or no active network as false, and getNetStateInfo folds the same lookup into a
 * NetStateInfo snapshot.
 */
package com.wellebex.yr.universal.library.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态查询.
 */
public class NetStateModels {

    /**
     * 一次网络变化时的网络信息.
     */
    public static class NetStateInfo {

        public final boolean connected;
        /**
         * ConnectivityManager.TYPE_*，无网络时为 -1.
         */
        public final int type;

        public NetStateInfo(boolean connected, int type) {
            this.connected = connected;
            this.type = type;
        }
    }

    public static NetStateInfo getNetStateInfo(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        boolean connected = info != null && info.isConnected();
        // No active network gives connected false and type -1; an active network that is not yet
        // connected keeps its type with connected false.
        return new NetStateInfo(connected, info == null ? -1 : info.getType());
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用网络.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // isAvailable can be true while the network is still connecting, so this may report true
        // when isNetworkConnected reports false.
        return info != null && info.isAvailable();
    }

    /**
     * 是否已连接网络.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * 当前是否是已连接的 WIFI.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Requires a connection as well as the type, so a Wi-Fi network that is still connecting
        // counts as false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前是否是已连接的移动网络.
     */
    public static boolean isMobile(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
