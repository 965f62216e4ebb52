// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions 0.10.x, not served by any
// registry): only the members the app calls. It shows no system dialog; a permission counts as
// granted when the Context already holds it (ContextCompat.checkSelfPermission).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Boolean: true only when every permission is granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        boolean all = true;
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                all = false;
            }
        }
        return Observable.just(all);
    }

    /**
     * Emits one Permission per requested permission, in order.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        List<Permission> results = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            boolean rationale = !granted
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            results.add(new Permission(permission, granted, rationale));
        }
        return Observable.fromIterable(results);
    }
}
