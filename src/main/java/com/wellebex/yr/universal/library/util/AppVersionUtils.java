/*
 * Reads the installed version name of the calling app's own package from PackageManager.
 */
package com.wellebex.yr.universal.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/*
 * 获取app版本号工具类，提供获取app的versionName
 *
 */
public class AppVersionUtils
{
    /*
     * 获取versionName.
     *
     * @param context contex对象。
     * @return String 返回String类型，即获取的versionName
     */
    public static String getAppVersionName( Context context )
    {
        // Returned unchanged when the package lookup throws NameNotFoundException.
        String versionName = "1.0.1";
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();

        try
        {
            // getPackageName()是当前应用的包名
            PackageInfo packageInfo = packageManager.getPackageInfo( context.getPackageName(), PackageManager.GET_SIGNATURES );
            // Only versionName is read from the package info, though signatures are also
            // requested.
            versionName = packageInfo.versionName;

        } catch ( PackageManager.NameNotFoundException e )
        {
        }
        return versionName;
    }

}
