package com.wellebex.mobile.daxd.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.wellebex.yr.universal.library.utils.NumberUtils;

/**
 * Receives the location updates LocationHelper registers. Each new fix is stored on the helper
 * and passed to its callback, formatted like the cached fixes.
 */
class LocationUpdateListener implements LocationListener {
    final LocationHelper helper;

    LocationUpdateListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (null != location) {
            helper.latitude = location.getLatitude();
            helper.longitude = location.getLongitude();
            helper.callback.onLocation(NumberUtils.format(helper.latitude), NumberUtils.format(helper.longitude));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
