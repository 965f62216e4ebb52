package com.wellebex.mobile.daxd.utils;

import d.b.a.a_2;
import d.b.a.f_2;
import d.b.a.i;

/**
 * 日志工具
 */
public class LogUtils {

    static {
        // Runs once when the class loads, before any log call.
        LogcatPrinter printer = new LogcatPrinter();
        i.a_2 builder = i.a();
        builder.a(printer);
        builder.a(false);
        builder.a(0);
        builder.b(7);
        builder.a("PRETTY_LOGGER");
        i logger = builder.a();

        f_2.a(new a_2(logger));
    }

    /**
     * 是否输出调试日志
     */
    private static boolean debugEnabled = false;

    /**
     * 调试日志
     */
    public static void debug(String value) {
        // debugEnabled is private and false, and nothing in this class sets it, so debug and warn
        // output stays silent.
        if (debugEnabled) {
            f_2.a("%s", value);
        }
    }

    /**
     * 调试日志
     *
     * @param Tag   标签
     * @param value 消息
     */
    public static void debugWithTag(String Tag, String value) {
        if (debugEnabled) {
            f_2.a("[" + Tag + "] %s", value);
        }

    }

    /**
     * 信息日志
     */
    public static void info(String value) {
        // Always prints, whatever debugEnabled holds.
        f_2.b("%s", value);
    }

    /**
     * @param Tag   标签
     * @param value 消息
     */
    public static void infoWithTag(String Tag, String value) {
        f_2.b("[" + Tag + "] %s", value);
    }
    public static void warn(String value){
        if (debugEnabled) {
            f_2.c("%s", value);
        }
    }
    public static void warnWithTag(String Tag, String value) {
        if (debugEnabled) {
            f_2.c("[" + Tag + "] %s", value);
        }

    }
}
