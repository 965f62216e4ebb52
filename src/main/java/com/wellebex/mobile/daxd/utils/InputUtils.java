/*
 * Static helpers for form input: reading text from several custom view types, checking formats
 * with regexes and length tests, masking card and identity numbers, formatting amounts in Chinese
 * units, and cleaning phone strings. The methods share no state. Most validators return false on
 * null before matching.
 */
package com.wellebex.mobile.daxd.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.utils.RegexUtils;
import com.wellebex.yr.universal.library.g.StringUtils;
import com.wellebex.yr.universal.library.widget.HSEditText;
import com.wellebex.yr.universal.library.widget.HSPassedwordEditText;
import com.wellebex.yr.universal.library.widget.HSSipEditText;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * editText 校验类
 *
 *
 */

public class InputUtils {

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for text like "12a", so
     * both cases return def.
     */
    public static int parseIntOrDefault(String integerStr, int def) {
        int n;
        try {
            n = Integer.parseInt(integerStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            n = def;
        }
        return n;
    }

    /**
     * The branches are tested in order and the first match wins; a view matching none of them
     * yields "".
     */
    public static String getViewText(View view) {
        String text = "";
        if (view instanceof HSPassedwordEditText) {
            text = ((HSPassedwordEditText) view).getText();
        } else if (view instanceof HSEditText) {
            HSEditText editText = (HSEditText) view;

            HSEditText.InputType type = editText.getHSInputType();
            // Phone and bank-card inputs are read through their own getters rather than the raw
            // text.
            if (type == HSEditText.InputType.PHONE) {
                text = editText.getPhone();
            }else if (type == HSEditText.InputType.BANKCARD) {
                text = editText.getBank();
            } else {
                text = editText.getText().toString();
            }
        } else if (view instanceof TextView) {

            TextView textView = (TextView) view;
            // An empty or null TextView text leaves the result at "".
            if (!TextUtils.isEmpty(textView.getText())) {
                text = ((TextView) view).getText().toString();
            }
        }else if(view instanceof HSSipEditText){
            return ((HSSipEditText)view).getText();
        }else if(view instanceof ItemView){
            return ((ItemView)view).getContent();
        }
        return text;
    }


    /**
     * 获取数组资源中各项的资源ID
     *
     * @param context
     * @return
     */
    public static ArrayList<Integer> getResourceIds(Context context, int arrayId) {
        // The loop count comes from the same array id read as strings; an entry with no resource
        // id gives 0.
        ArrayList<Integer> list = new ArrayList<Integer>();
        TypedArray typedArray = context.getResources().obtainTypedArray(arrayId);
        int maxCount = getStringArray2(context, arrayId).length;
        for (int i = 0; i < maxCount; i++) {
            int id = typedArray.getResourceId(i, 0);
            list.add(id);
        }
        // The TypedArray is recycled only after every id has been read.
        typedArray.recycle();
        return list;
    }

    /**
     * 备注校验 (中文，字母数字，，。；,.;-_)
     *
     * @param str
     * @return
     */
    public static boolean isValidRemark(String str) {
        if (str == null) {
            return false;
        }
        String regex = "^[\u4e00-\u9fa5_a-zA-Z0-9,.;，。-]+$";
        return RegexUtils.matches(regex, str);
    }

    /**
     * 是否是空
     *
     * @param view
     * @return
     */
    public static boolean isViewEmpty(View view) {
        // True when the text is null or "".
        return TextUtils.isEmpty(getViewText(view));
    }

    /**
     * 是否银行卡
     *
     * @param str
     * @return
     */
    public static boolean isBankCard(String str) {
        if (str == null) {
            return false;
        }
        // Accepts 16 to 19 characters that StringUtils reports as numeric.
        return StringUtils.isNumeric(str) && str.length() > 15 && str.length() < 20;
    }

    public static String[] getStringArray2(Context context, int type) {
        String[] array2 = context.getResources().getStringArray(type);
        return array2;
    }

    /**
     * 身份证号码校验
     *
     * @param str
     * @return
     */
    public static boolean isIdCardNumber(String str) {
        if (str == null) {
            return false;
        }
        // Accepts 18 characters: seventeen digits, then a digit, x or X.
        String regEx = "^(\\d{17})(\\d|[xX])$";
        return RegexUtils.matches(regEx, str);
    }

    /**
     * 姓名输入校验(中文)
     *
     * @param str
     * @return
     */
    public static boolean isChineseName(String str) {
        if (str == null) {
            return false;
        }
        String regEx = "^([\u4e00-\u9fa5]){2,}$";
        return RegexUtils.matches(regEx, str);

    }

    /**
     * 手机号校验
     *
     * @param str
     * @return
     */
    public static boolean isMobile(String str) {
        if (str == null) {
            return false;
        }
        // Eleven digits, the first one 1.
        String regEx = "^1\\d{10}$";
        return RegexUtils.matches(regEx, str);
    }

    /**
     * 校验邮箱
     *
     * @param str
     * @return
     */
    public static boolean isEmail(String str) {
        // Rejects null and "" before passing the value to RegexUtils.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return RegexUtils.isEmail(str);
    }

    /**
     * 姓名输入校验(中文和字母)
     *
     * @param str
     * @return
     */
    public static boolean isChineseOrLetters(String str) {
        if (str == null) {
            return false;
        }
        // Allows CJK characters, ASCII letters and the middle dot U+00B7, in any mix and at least
        // one of them.
        String regEx = "^([\u4e00-\u9fa5]|[a-zA-Z]|\u00b7)+$";
        return RegexUtils.matches(regEx, str);
    }

    /**
     * 检验是否为登录密码格式 字母开头，最少包含1个数字，长度为6-20位
     *
     * @param pwd
     * @return
     */
    public static boolean isPasswordFormat(String pwd) {
        if (pwd == null) {
            return false;
        }
        // One letter, then 5 to 19 letters or digits, so 6 to 20 in total. The lookahead needs a
        // digit after the first character: "a12345" passes, while "abcdef" and "1abcde" fail.
        String regex = "^[a-zA-Z](?=.*\\d)[a-zA-Z0-9]{5,19}$";
        return RegexUtils.matches(regex, pwd);
    }

    /**
     * 字母和数字
     *
     * @param pwd
     * @return
     */
    public static boolean isAlphanumeric(String pwd) {
        // Matches 1 to 32 ASCII letters or digits, with a possessive quantifier.
        String regex = "(^[A-Za-z0-9]{1,32}+$)";
        return RegexUtils.matches(regex, pwd);
    }

    /**
     * 纯数字且不小于7位
     *
     * @param str
     * @return
     */
    public static boolean isDigitsOfLength7Plus(String str) {
        if (str == null) {
            return false;
        }
        // The length test runs first, so short strings skip the numeric check.
        return str.length() >= 7 && StringUtils.isNumeric(str);
    }

    /**
     * 6位验证码
     *
     * @param str
     * @return
     */
    public static boolean isSixDigits(String str) {
        if (str == null) {
            return false;
        }
        // Exactly six characters that StringUtils treats as numeric.
        return str.length() == 6 && StringUtils.isNumeric(str);
    }

    /**
     * 【N+4】保留
     */
    public static String maskBankCard(String str) {
        try {
            // Passes the range 0 to length-4, leaving only the last four characters outside it.
            // Any exception, including a null input, returns "".
            return StringUtils.replaceRange(str, "**** **** **** ", 0, str.length() - 4);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 【3+ 4】保留
     */
    @SuppressLint("DefaultLocale")
    public static String maskIdCard(String str) {
        try {
            // The range runs from 3 to length-4, leaving the first three and last four characters
            // outside it. The whole result is upper-cased, so a trailing x comes out as X.
            return StringUtils.replaceRange(str, " ******** ", 3, str.length() - 4).toUpperCase();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 【N隐藏】
     */
    @SuppressLint("DefaultLocale")
    public static String maskFirstChar(String str) {
        try {
            // Passes the range 0 to 1, the first character only.
            return StringUtils.replaceRange(str, "**", 0, 1);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 【N隐藏N】
     */
    public static String maskMiddle(String str) {
        try {
            // Passes the fixed range 3 to 8 whatever the input length. Any exception returns "".
            return StringUtils.replaceRange(str, "*****", 3, 8);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 格式化金额
     */
    public static String formatAmount(String totalAsset) {
        // A non-numeric input makes the BigDecimal constructor throw NumberFormatException.
        // Example: "123456" is above 9999, divides to 12.3456, rounds up to 13 and returns "13万".
        // "150000000" becomes 1.5, rounds up to 2, and returns "2亿".
        String unit = "";
        // 使用高精度类转换为精度为0的亿/万/元
        BigDecimal bigDecimal = new BigDecimal(totalAsset);
        NumberFormat numberFormat = NumberFormat.getInstance();
        BigDecimal bigYi = new BigDecimal(100000000);
        BigDecimal bigWan = new BigDecimal(10000);
        // compareTo returning 1 means strictly greater, so this branch takes 100000000 and above.
        if (bigDecimal.compareTo(bigYi.subtract(new BigDecimal("1"))) == 1) {
            // 亿及以上
            unit = "亿";
            // Dividing by a power of ten always ends, so divide without a scale does not throw.
            bigDecimal = bigDecimal.divide(bigYi);
        } else if (bigDecimal.compareTo(bigWan.subtract(new BigDecimal("1"))) == 1) {
            // 万及以上
            unit = "万";
            bigDecimal = bigDecimal.divide(bigWan);
        }
        // ROUND_UP rounds away from zero to an integer; NumberFormat then adds default-locale
        // grouping.
        return numberFormat.format(bigDecimal.setScale(0, BigDecimal.ROUND_UP).doubleValue()) + unit;
    }

    public static String stripNonDigits(String input) {
        // The alternation removes "+86" as a whole before single non-digits, so a bare "86"
        // without the plus stays. The input must not be null.
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }

    public static String removeSpaces(String input) {
        // Returns null or "" unchanged; only ASCII spaces are removed, not tabs.
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        return input.replace(" ", "");
    }

    public static boolean containsMask(String replacedString) {
        // True if any asterisk is present, as in the output of the mask methods above; a null
        // argument throws.
        return replacedString.contains("*");
    }
}
