/*
 * Activity base built on BaseAppCompatActivity whose onNetworkDisConnect does nothing but call
 * initListeners.
 */
package com.wellebex.yr.universal.library.base;

/**
 * {@link BaseAppCompatActivity} 的别名；网络断开时回调 onNetworkDisConnect（即 initListeners）.
 */
public abstract class BaseFragmentActivity extends BaseAppCompatActivity {

    protected void onNetworkDisConnect() {
        initListeners();
    }
}
