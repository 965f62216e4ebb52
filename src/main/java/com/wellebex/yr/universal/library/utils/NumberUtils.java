/*
 * Formats a double as plain decimal text with US symbols, whatever the device locale.
 */
package com.wellebex.yr.universal.library.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字格式化.
 */
public class NumberUtils {

    /**
     * 最多保留6位小数，不分组，小数点为"."（如经纬度 "121.473701"）.
     */
    public static String format(double value) {
        // Optional # digits drop trailing zeros: 2.5 gives "2.5", 3.0 gives "3", and 1.23456789
        // rounds to "1.234568".
        DecimalFormat df = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(value);
    }
}
