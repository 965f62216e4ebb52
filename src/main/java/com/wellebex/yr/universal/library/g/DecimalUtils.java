/*
 * Formats numbers and money amounts as display text with DecimalFormat, relying on BigDecimalUtils
 * for parsing and truncation; unparsable input ends up as zero rather than an exception.
 */
package com.wellebex.yr.universal.library.g;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字格式工具类
 */
public class DecimalUtils {

    /**
     * 格式化数字，含小数时保留两位小数
     */
    public static String formatNumber(Object num) {
        String s = "0";
        if (num == null) {
            return s;
        }
        try {
            String pattern = "##0";
            // If RegexUtils.matches accepts the text as having a fractional part, two fixed
            // decimals are used with DecimalFormat's default half-even rounding, so 3.14159 gives
            // "3.14", 1.005 gives "1.00" and 5 stays "5".
            if (RegexUtils.matches("\\d+\\.\\d+$|-\\d+\\.\\d+$", num.toString()))
                pattern = "##0.00";
            DecimalFormat df = new DecimalFormat(pattern);
            BigDecimal b = new BigDecimal(num.toString());
            s = df.format(b);
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * 格式化金额，截断保留两位小数
     *
     * @param number 金额
     * @return 返回
     */
    public static String formatMoney(String number) {
        // 保留两位小数点
        String pattern = "###,##0.##";
        // 如果结果是整数，不带小数点
        BigDecimalUtils.toDoubleSafe(number);
        // Truncates to cents via floor(value*100)/100: "12.349" becomes 1234.9, floor 1234, then
        // 12.34; negatives move down, so "-1.234" gives -1.24.
        double cten = BigDecimalUtils.toDoubleSafe(BigDecimalUtils.divideDoubles(Math.floor(BigDecimalUtils.toDoubleSafe(BigDecimalUtils.multiply2(number, "100"))), 100));
        // Whole results keep "###,##0.##" and drop the point ("1234567" gives "1,234,567");
        // otherwise two decimals are forced so 12.3 shows "12.30".
        if (cten != Math.floor(cten))
            pattern = "###,##0.00";
        DecimalFormat df = new DecimalFormat(pattern);// 格式化
        return df.format(cten);
    }


    public static String formatMoney(BigDecimal number) {
        // toPlainString avoids exponent notation, so 1E+3 is passed as "1000".
        return formatMoney(number == null ? null : number.toPlainString());
    }

    /**
     * 金额显示（同 formatMoney）
     */
    public static String format(BigDecimal number) {
        return formatMoney(number);
    }

    /**
     * 格式化long类型
     *
     * @param pattern
     * @param value
     * @return
     */
    public static String formatLong(String pattern, long value) {
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format((double) value);
    }

    /**
     * 按指定格式格式化字符串数值
     * @param pattern
     * @param value
     * @return
     */
    public static String formatStringValue(String pattern, String value) {
        DecimalFormat df = new DecimalFormat(pattern);
        String result = "0";
        try {
            result = df.format(BigDecimalUtils.toDoubleSafe(value));
        } catch (Exception ex) {
            result = df.format(0);
        }

        return result;
    }
}
