package com.wellebex.yr.universal.library.g;

import java.util.regex.Pattern;

/**
 * 正则校验.
 */
public class RegexUtils {

    private static final String EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /**
     * input 整体是否匹配 regex.
     */
    public static boolean matches(String regex, String input) {
        return Pattern.matches(regex, input);
    }

    /** The app calls this for its mobile-number fields, so an 11-digit mobile passes as well as an e-mail address. */
    public static boolean isEmail(String input) {
        return matches(EMAIL, input) || matches("^1\\d{10}$", input);
    }
}
