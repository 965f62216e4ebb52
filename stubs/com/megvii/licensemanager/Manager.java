// Stand-in for com.megvii.licensemanager.Manager (Megvii Face++ SDK, not served by any registry):
// only the members the app calls. The vendor licence service cannot be reached from here, so
// fetching a licence never succeeds: the registered managers keep reporting no licence and the
// app's licence-failure path runs.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final Context context;
    private final List<ILicenseManager> licenseManagers = new ArrayList<>();

    public Manager(Context context) {
        this.context = context;
    }

    public boolean registerLicenseManager(ILicenseManager licenseManager) {
        if (licenseManager == null) {
            return false;
        }
        licenseManagers.add(licenseManager);
        return true;
    }

    /**
     * Would fetch a licence for the registered managers from the vendor; no licence is ever
     * granted by this stand-in.
     */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
