/*
 * Formats timestamps and dates as text in the fixed GMT+8 zone, independent of the device zone,
 * building a new SimpleDateFormat on each call.
 */
package com.wellebex.yr.universal.library.g;

import android.annotation.SuppressLint;

import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * Shared pattern strings for the pattern arguments below.
     */
    public static String datetimePattern = "yyyy-MM-dd HH:mm:ss";
    public static String datePattern = "yyyy-MM-dd";
    public static String monthDayPattern = "MM-dd";
    public static String yearPattern = "yyyy";

    /**
     * datetime is epoch milliseconds; formatTime(datetimePattern, 0) gives "1970-01-01 08:00:00"
     * in GMT+8.
     */
    public static String formatTime(String pattern, long datetime) {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(new Date(datetime));
    }


    /**
     * 格式化时间（时间戳）
     *
     * @param pattern
     * @param datetime
     * @return
     */
    public static String formatTimestamp(String pattern,
                                         String datetime) {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String result = "";
        try {
            // datetime must be a decimal millisecond count; null or non-numeric text falls back to
            // the current time rather than failing.
            result = sdf.format(new Date(Long.parseLong(datetime)));
        } catch (Exception ex) {
            // The current time is passed as a Long, which DateFormat formats as milliseconds.
            result = sdf.format(System.currentTimeMillis());
        }

        return result;
    }

    /**
     * formatDate
     *
     * @param pattern
     * @return
     */
    public static String formatDate(String pattern, Date datetime) {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(datetime);
    }
}
