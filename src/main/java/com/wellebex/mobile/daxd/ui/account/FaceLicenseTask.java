/*
 * Background job that registers the face fragment's license manager and requests a license over
 * the network. If the cached license then expires after the current time and detection was asked
 * for, it posts message 999 to the fragment's handler.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.megvii.demo.util.ConUtil;
import com.megvii.licensemanager.Manager;

import com.wellebex.mobile.daxd.utils.LogUtils;

class FaceLicenseTask implements Runnable {
    final FaceVerifyFragment fragment;
    final boolean launchDetect;

    FaceLicenseTask(FaceVerifyFragment fragment, boolean launchDetect) {
        super();
        this.fragment = fragment;
        this.launchDetect = launchDetect;
    }

    @Override
    public void run() {
        Manager manager = new Manager(this.fragment.context);
        manager.registerLicenseManager(this.fragment.licenseManager);
        manager.takeLicenseFromNetwork(ConUtil.getUUIDString(this.fragment.context));
        LogUtils.warn("face联网授权 status" + this.fragment.licenseManager.checkCachedLicense());
        // The cached value is compared in seconds, so the millisecond clock is divided by 1000; a
        // cached value of 0 never passes this test.
        if((this.fragment.licenseManager.checkCachedLicense() > (System.currentTimeMillis() / 1000))) {
            if(this.launchDetect) {
                this.fragment.handler.sendEmptyMessage(999);
            }
        }

        return;
    }
}
