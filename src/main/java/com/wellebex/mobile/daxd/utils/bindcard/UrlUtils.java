/*
 * Builds the bind-status and bank-list URLs from UrlConfig, splits a URL's query into a map, and
 * URL-encodes values as UTF-8.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.constant.UrlConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    public static String getCheckBindUrl() {
        return UrlConfig.apiPathDev + UrlConfig.activeDaanPath + UrlConfig.queryBindCardPath;
    }

    /**
     * Example: "a?x=1&y&z=2" gives {x=1, y="", z=2}. Values are not decoded, text after a second
     * "=" is dropped, and a repeated key keeps its last value.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> map = new HashMap<String, String>();
        String queryString = extractQuery(url);
        if (queryString == null) {
            return map;
        }
        String[] keyValues = queryString.split("[&]");
        for (String kv : keyValues) {
            String[] pairs = kv.split("[=]");
            if (pairs.length > 1) {
                map.put(pairs[0], pairs[1]);
            } else {
                if (!"".equals(pairs[0])) {
                    map.put(pairs[0], "");
                }
            }
        }
        return map;
    }

    private static String extractQuery(String url) {
        String q = null;
        // Only the text between the first and second "?" is used. A URL without "?", or with
        // nothing after it, yields null, and parseQuery then returns an empty map.
        String[] parts = url.split("[?]");
        if (url.length() > 1 && parts.length > 1) {
            if (parts[1] != null) {
                q = parts[1];
            }
        }
        return q;
    }

    public static String getBankListUrl() {
        return UrlConfig.apiPathDev + UrlConfig.activeDaanPath + UrlConfig.bankListPath;
    }

    public static String urlEncode(String value) {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is reported unsupported; the value is then returned unencoded.
        return value;
    }
}
