// Stand-in for com.megvii.idcardquality.IDCardQualityLicenseManager (Megvii ID-card quality SDK,
// not served by any registry): the ID-card licence manager IdCardPage holds. It never holds a
// licence.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {
    private final Context context;

    public IDCardQualityLicenseManager(Context context) {
        this.context = context;
    }

    /**
     * Always 0: no cached licence.
     */
    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
