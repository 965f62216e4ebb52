/*
 * String-based decimal arithmetic helpers that mostly return "0" instead of throwing when input
 * cannot be parsed or divided.
 */
package com.wellebex.yr.universal.library.g;

import java.math.BigDecimal;

public class BigDecimalUtils {
    /**
     * Compares numerically ignoring scale, so "1.0" and "1.00" give 0; unlike the other helpers,
     * unparsable input throws.
     */
    public static int compare(String x, String y) {
        BigDecimal value = new BigDecimal(x);
        return value.compareTo(new BigDecimal(y));
    }

    public static String doubleToString(double x) {
        try {
            return String.valueOf(x);
        } catch (Exception ex) {

        }

        return "0.00";
    }

    public static String divideDoubles(double x, double y) {
        try {
            BigDecimal bigDecimalX = new BigDecimal(x);
            BigDecimal bigDecimalY = new BigDecimal(y);

            int scale = 5;
            // 4 is BigDecimal.ROUND_HALF_UP, so with scale 5, divideDoubles(2, 3) gives "0.66667";
            // a zero divisor throws and yields "0".
            int roundingMode = 4;
            BigDecimal result = bigDecimalX.divide(bigDecimalY, scale, roundingMode);
            return "" + result;
        } catch (Exception ex) {


        }


        return "0";

    }

    /**
     * Multiplies all arguments in order; no arguments or any unparsable one yields "0", and
     * ("1.25", "100") gives "125.00" because the scales add.
     */
    public static String multiply2(String... x) {

        try {
            String result = "0";
            for (int i = 0; i < x.length; i++) {
                if (i == 0) {
                    result = "" + new BigDecimal(x[0]);
                } else {
                    result = new BigDecimal(result).multiply(new BigDecimal(x[i])) + "";
                }
            }

            return result;
        } catch (Exception e) {

        }
        return "0";
    }

    /**
     * Null or unparsable text gives zero.
     */
    public static BigDecimal toBigDecimal(String x) {
        try {
            return new BigDecimal(x);
        } catch (Exception e) {

        }

        return new BigDecimal(0);
    }

    public static double toDoubleSafe(String x) {
        try {
            return Double.parseDouble(x);

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same rounding as divideDoubles but parses exact decimal strings, so "1" / "3" gives
     * "0.33333".
     */
    public static String divideStrings(String x, String y) {
        try {
            BigDecimal bigDecimalX = new BigDecimal(x);
            BigDecimal bigDecimalY = new BigDecimal(y);

            int scale = 5;
            int roundingMode = 4;
            BigDecimal result = bigDecimalX.divide(bigDecimalY, scale, roundingMode);
            return "" + result;
        } catch (Exception ex) {
            return "0";
        }
    }

    public static String subtract2(String x, String y) {
        try {
            return new BigDecimal(x).subtract(new BigDecimal(y)) + "";
        } catch (Exception e) {

        }
        return "0";
    }
}
