// Stand-in for com.megvii.livenessdetection.LivenessLicenseManager (Megvii MegLive SDK, not served
// by any registry): only the members the app calls. It never holds a licence.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {
    private final Context context;

    public LivenessLicenseManager(Context context) {
        this.context = context;
    }

    /**
     * Always 0: no cached licence.
     */
    @Override
    public long checkCachedLicense() {
        return 0;
    }

    public String getVersion() {
        return "stand-in";
    }
}
