/*
 * Background job that registers the ID card page's license manager and requests a license over the
 * network. If the cached license then expires after now, compared in seconds, and a scan was asked
 * for, it sends message 999 to the page's handler with the card side as its object.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Message;

import com.megvii.demo.util.Util;
import com.megvii.licensemanager.Manager;

import com.wellebex.mobile.daxd.utils.LogUtils;

/**
 * 授权
 *
 */
class IdCardLicenseTask implements Runnable {
    final IdCardPage page;
    final boolean launchScan;
    final int side;

    IdCardLicenseTask(IdCardPage page, boolean launchScan, int side) {
        super();
        this.page = page;
        this.launchScan = launchScan;
        this.side = side;
    }

    @Override
    public void run() {
        Manager manager = new Manager(this.page.context);
        manager.registerLicenseManager(this.page.licenseManager);
        manager.takeLicenseFromNetwork(Util.getUUIDString(this.page.context));
        LogUtils.warn("idcard联网授权 status" + this.page.licenseManager.checkCachedLicense());
        if((this.page.licenseManager.checkCachedLicense() > (System.currentTimeMillis() / 1000))) {
            if(this.launchScan) {
                // The side is boxed into obj; IdCardMessageHandler unboxes it to choose the scan
                // request code.
                Message message = this.page.handler.obtainMessage(999, Integer.valueOf(this.side));
                this.page.handler.sendMessage(message);
            }
        }

        return;
    }
}
