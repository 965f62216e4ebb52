/*
 * Returns whatever Logger.init gives for the context; no logging setup happens here beyond that
 * call.
 */
package com.wellebex.yr.universal.library.log;

import android.content.Context;

import com.wellebex.yr.universal.library.util.Logger;

/**
 * 日志入口，同 {@link Logger}.
 */
public class LogUtils {

    public static Logger init(Context context) {
        return Logger.init(context);
    }
}
