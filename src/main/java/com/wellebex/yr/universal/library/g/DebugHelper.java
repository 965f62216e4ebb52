/*
 * Reports whether the running app is a debuggable build by reading FLAG_DEBUGGABLE from the
 * Application found through reflection on ActivityThread.currentApplication; a null application or
 * any reflection failure yields false.
 */
package com.wellebex.yr.universal.library.g;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * 调试开关：当前应用是否为可调试（debuggable）构建.
 */
public class DebugHelper {

    public static boolean isDebug() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
