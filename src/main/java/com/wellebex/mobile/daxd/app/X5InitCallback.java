/*
 * Callback for QbSdk.initX5Environment. It logs a warning that says whether the X5 view engine
 * loaded or failed, and ignores core-init completion.
 */
package com.wellebex.mobile.daxd.app;

import com.wellebex.mobile.daxd.utils.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

class X5InitCallback implements QbSdk.PreInitCallback {

    final HsApplication application;

    X5InitCallback(HsApplication application) {
        this.application = application;
    }

    @Override
    public void onViewInitFinished(boolean loaded) {
        LogUtils.warn(loaded ? "x5内核加载成功" : "x5内核加载失败");
    }

    @Override
    public void onCoreInitFinished() {
    }
}
