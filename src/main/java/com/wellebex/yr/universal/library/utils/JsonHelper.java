/*
 * Serializes any object to JSON with a fresh Gson per call, leaving characters such as < > &
 * unescaped.
 */
package com.wellebex.yr.universal.library.utils;

import com.google.gson.GsonBuilder;

/**
 * 对象转 JSON（Gson，值为 null 的字段不输出）。
 */
public class JsonHelper {

    public static String toJson(Object object) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
    }
}
