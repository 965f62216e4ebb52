/*
 * Writes info and error messages to the Android log under one fixed tag, and logs a null message
 * as the text "null".
 */
package com.lorvatix.mobile.log;

import android.util.Log;

/**
 * Debug logging of the secure keyboard.
 */
public class MLog {
    private static final String TAG = "SIP";

    public static void traceInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void traceError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
