// Stand-in for com.megvii.licensemanager.ILicenseManager (Megvii Face++ SDK, not served by any
// registry): the licence-manager type that Manager.registerLicenseManager accepts.
package com.megvii.licensemanager;

public interface ILicenseManager {
    /**
     * Expiry of the cached licence in epoch seconds; 0 when there is none.
     */
    long checkCachedLicense();
}
