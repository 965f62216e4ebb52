/*
 * Configures the logging library once, when the class loads, and exposes debug, info and warn
 * helpers. The pretty format omits thread info and stack lines, writes through LogcatPrinter, and
 * uses the tag PRETTY_LOGGER. Debug and warn output depend on debugEnabled, which is false, so
 * only info output appears. The tagged variants put the tag in brackets before the message.
 */
package com.wellebex.mobile.daxd.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志工具
 */
public class LogUtils {

    static {
        // The static block runs once, on first use of the class, before any helper can log.
        LogcatPrinter printer = new LogcatPrinter();
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.logStrategy(printer);
        builder.showThreadInfo(false);
        // Zero method lines, so no call-stack section is printed with a message.
        builder.methodCount(0);
        builder.methodOffset(7);
        builder.tag("PRETTY_LOGGER");
        PrettyFormatStrategy logger = builder.build();

        Logger.addLogAdapter(new AndroidLogAdapter(logger));
    }

    /**
     * 是否输出调试日志
     */
    private static boolean debugEnabled = false;

    /**
     * 调试日志
     */
    public static void debug(String value) {
        // With debugEnabled false this prints nothing.
        if (debugEnabled) {
            Logger.d("%s", value);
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
            // The value goes in as the argument to %s, so % signs in it are not read as format
            // specifiers; the tag is part of the format string itself.
            Logger.d("[" + Tag + "] %s", value);
        }

    }

    /**
     * 信息日志
     */
    public static void info(String value) {
        // Not gated by debugEnabled, so info always prints.
        Logger.i("%s", value);
    }

    /**
     * @param Tag   标签
     * @param value 消息
     */
    public static void infoWithTag(String Tag, String value) {
        Logger.i("[" + Tag + "] %s", value);
    }
    /**
     * Gated like debug, so warn calls elsewhere print nothing while the flag is false.
     */
    public static void warn(String value){
        if (debugEnabled) {
            Logger.w("%s", value);
        }
    }
    public static void warnWithTag(String Tag, String value) {
        if (debugEnabled) {
            Logger.w("[" + Tag + "] %s", value);
        }

    }
}
