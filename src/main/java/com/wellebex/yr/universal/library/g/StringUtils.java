/*
 * Small string helpers for replacing a character range and checking for an all-digit string.
 */
package com.wellebex.yr.universal.library.g;

import android.text.TextUtils;

public class StringUtils {
    /**
     * 字符串替换
     *
     * @param str   原始字符串
     * @param chars 需要替换的字符串
     * @param s     起始位置
     * @param e     截至位置
     * @return
     */
    public static String replaceRange(String str, String chars, int s, int e) {
        if (TextUtils.isEmpty(str))
            return "";

        int len = str.length();
        if (s > e)
            return str;
        if (e > len)
            return str;
        StringBuilder sb = new StringBuilder(len);
        // Replaces [s, e) with chars, so ("abcdefgh", "**", 2, 4) gives "ab**efgh"; s must not be
        // negative or substring throws.
        sb.append(str.substring(0, s)).append(chars).append(str.substring(e, str.length()));
        return sb.toString();
    }


    /**
     * 判断是否为数字
     */
    public static boolean isNumeric(CharSequence cs) {
        if (cs == null || cs.length() == 0) {
            return false;
        } else {
            int sz = cs.length();

            for (int i = 0; i < sz; ++i) {
                // Character.isDigit accepts any Unicode digit but no sign or point, so "-1" and
                // "1.5" are false.
                if (!Character.isDigit(cs.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }
}
