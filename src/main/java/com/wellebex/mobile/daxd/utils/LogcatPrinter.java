package com.wellebex.mobile.daxd.utils;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

/**
 * Writes each line to logcat through Log.println, alternating the tag prefix between ". " and " ."
 * on successive calls.
 */
class LogcatPrinter implements LogStrategy {
    private String[] prefixes = {". ", " ."};
    private int toggleIndex = 0;

    @Override
    public void log(int priority, String tag, String message) {
        // Flips between 0 and 1 before use, so the first call uses " ." and the second ". ".
        toggleIndex ^= 1;
        Log.println(priority, prefixes[toggleIndex] + tag, message);
    }
}
