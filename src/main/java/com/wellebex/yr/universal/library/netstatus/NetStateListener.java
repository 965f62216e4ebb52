package com.wellebex.yr.universal.library.netstatus;

/**
 * 网络状态变化回调；在 {@link NetStateReceiver} 中注册。
 */
public class NetStateListener {

    public NetStateListener() {
    }

    /**
     * 网络断开.
     */
    public void onDisconnect() {
    }

    /**
     * 网络连接.
     *
     * @param info 当前网络信息
     */
    public void onConnect(NetStateModels.NetStateInfo info) {
    }
}
