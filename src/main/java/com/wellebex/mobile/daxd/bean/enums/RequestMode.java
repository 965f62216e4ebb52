/*
 * Enumerates request modes as integer codes with short labels; find maps a code to its constant,
 * and the static getMsg maps it to the label or falls back to the code's decimal text, e.g. 7
 * gives "7".
 */
package com.wellebex.mobile.daxd.bean.enums;

public enum RequestMode {

    REQUEST_STRING_POST(0, "STRING_POST"),
    REQUEST_STRING_GET(1, "STRING_GET"),
    REQUEST_GSON_POST(2, "GSON_POST"),
    REQUEST_GSON_GET(3, "GSON_GET"),
    REQUEST_JSON_POST(4, "JSON_POST"),
    REQUEST_JSON_GET(5, "JSON_GET");

    private int code;

    private String msg;


    RequestMode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static RequestMode find(int code) {
        for (RequestMode mode : values()) {
            if (mode.getCode() == code)
                return mode;
        }

        // No match yields null, so callers must check.
        return null;
    }

    public static String getMsg(int code) {
        for (RequestMode mode : values()) {
            if (mode.code == code) return mode.msg;
        }
        return code + "";
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
