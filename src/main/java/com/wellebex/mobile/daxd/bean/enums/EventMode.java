/*
 * Enumerates request event modes, each pairing an integer code with a Chinese description; find
 * and the static getMsg scan values() in order to map a code back to its constant or its text.
 */
package com.wellebex.mobile.daxd.bean.enums;

public enum EventMode {

    EVENT_DATA_TARGET(0, "列表请求,TAGGET请求"),

    EVENT_REFRESH_DATA(1, "下拉刷新"),

    EVENT_LOAD_MORE_DATA(2, "上拉加载"),

    EVENT_DATA(3, "普通请求"),

    EVENT_PROGRESS(4, "进度请求"),

    EVENT_NOPROGRESS(5, "不含进度请求"),

    EVENT_UNCOLSEPROGRESS(6, "不关闭进度请求"),

    EVENT_NOTOAST(7, "不提示请求"),

    EVENT_NOTOASTANDPROGRESS(8, "不提示不含进度请求");

    private int code;

    private String msg;


    EventMode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Returns null, not an exception, when no constant has the code, so callers must check.
     */
    public static EventMode find(int code) {
        for (EventMode mode : values()) {
            if (mode.getCode() == code)
                return mode;
        }

        return null;
    }

    public static String getMsg(int code) {
        for (EventMode mode : values()) {
            if (mode.code == code) return mode.msg;
        }
        // Unknown codes fall back to the code itself as text, e.g. 9 gives "9".
        return code + "";
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
