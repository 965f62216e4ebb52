package com.wellebex.yr.universal.library.utils;

/**
 * 同 {@link com.wellebex.yr.universal.library.g.RegexUtils}.
 */
public class RegexUtils extends com.wellebex.yr.universal.library.g.RegexUtils {
}
