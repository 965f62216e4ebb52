/*
 * Implements UpdateCallback by forwarding each startUpdate call to the shared UpdateChecker
 * instance, which is fetched when this object is constructed.
 */
package com.wellebex.mobile.daxd.ui.update;

import android.content.Context;

/**
 * 委托给 UpdateChecker 处理版本更新
 */

public class DelegatingUpdateCallback implements UpdateCallback {

    private UpdateCallback delegate = UpdateChecker.getInstance();

    @Override
    public void startUpdate(Context context, UpdateInfo info) {
        delegate.startUpdate(context, info);
    }
}
