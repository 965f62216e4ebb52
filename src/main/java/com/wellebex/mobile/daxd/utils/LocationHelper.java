/*
 * Obtains the device position as soon as it is constructed. requestLocation chooses the best
 * enabled provider by criteria. It reports that provider's last known fix, reports it again if GPS
 * is on, and registers GPS updates. When the network provider is enabled and location permission
 * is held, it reports the network's last known fix and registers network updates too. One callback
 * can therefore fire several times in one call, and again for each update. stopLocation
 * unregisters the listener and drops the manager and listener; a later requestLocation rebuilds
 * both.
 */
package com.wellebex.mobile.daxd.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.wellebex.yr.universal.library.utils.NumberUtils;

/**
 * 定位工具类
 *
 *
 */

public class LocationHelper {
    /**
     * -200 lies outside every valid latitude and longitude, and these values stay there until a
     * fix is read.
     */
    double latitude = -200; // 初始化默认纬度
    double longitude = -200; // 初始化默认经度
    /**
     * Set by requestLocation, cleared by stopLocation.
     */
    private LocationManager locationManager;
    private Context context;
    /**
     * The helper itself is passed to the listener. The coordinates and callback are
     * package-private, so classes in this package can reach them.
     */
    private LocationListener locationListener = new LocationUpdateListener(this);
    LocationCallback callback;

    public interface LocationCallback {
        void onLocation(String latitude, String longitude);
    }

    /**
     * requestLocation runs inside the constructor, so the callback can fire before the constructor
     * returns and must not be null.
     */
    public LocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        requestLocation();
    }

    /**
     * Used only to choose a provider in requestLocation; no updates are requested with it.
     */
    private Criteria createCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//设置高精度
        criteria.setSpeedRequired(false);//不要求速度
        criteria.setCostAllowed(false);//不允许有花费
        criteria.setBearingRequired(true);//返回方位
        criteria.setAltitudeRequired(false);//不需要海拔
        criteria.setPowerRequirement(Criteria.POWER_LOW);//使用省电模式
        return criteria;
    }

    /**
     * 取得系统位置服务，并获取当前经纬度
     */
    @SuppressLint("MissingPermission")
    public void requestLocation() {
        // stopLocation sets the listener to null, so a fresh one is built when location is
        // requested again.
        if (null == locationListener) {
            locationListener = new LocationUpdateListener(this);
        }
        // 取得系统位置服务
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (null == locationManager) {
            LogUtils.warn("location -> locationManager is null");
            return;
        }

        // Only enabled providers are considered. A null result returns before the GPS and network
        // steps, so nothing is registered.
        String provider = locationManager.getBestProvider(createCriteria(), true);
        if (null == provider) {
            LogUtils.warn("location -> provider is null");
            return;
        }

        // Can be null when the provider has no cached fix; nothing is reported then.
        Location location = locationManager.getLastKnownLocation(provider);
        if (null != location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            callback.onLocation(NumberUtils.format(latitude), NumberUtils.format(longitude));
        }
        // GPS updates are registered whenever GPS is enabled. They arrive every 1000 ms with
        // no minimum distance.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // This reuses the same location object, so with GPS on the callback receives the
            // best-provider fix twice.
            if (null != location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                callback.onLocation(NumberUtils.format(latitude), NumberUtils.format(longitude));
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        }

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            // The network step runs only if fine or coarse permission is granted; a return here
            // comes after any GPS registration above.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The network's cached fix overwrites the coordinates and is reported again.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (null != location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                callback.onLocation(NumberUtils.format(latitude), NumberUtils.format(longitude));
            }
            // Same 1000 ms and zero-distance settings as the GPS request.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener
            );
        }
    }

    // 停止定位
    public void stopLocation() {
        // Does nothing if no manager was obtained or stop already ran. Clearing the listener makes
        // the next requestLocation create a new one.
        if (null != locationManager) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
            if (null != locationListener) {
                locationListener = null;
            }
        }
    }
}
