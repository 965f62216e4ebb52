/*
 * Checks whether a string is a web address; null or empty gives false, otherwise the whole string
 * must match Patterns.WEB_URL.
 */
package com.wellebex.yr.universal.library.tools;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * URL 工具.
 */
public class UrlUtils {

    /**
     * 是否为网址（android.util.Patterns.WEB_URL）.
     */
    public static boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
