package com.wellebex.yr.universal.library.validation;

/**
 * 同 {@link com.wellebex.yr.universal.library.g.JsonUtils}.
 */
public class JsonUtils extends com.wellebex.yr.universal.library.g.JsonUtils {
}
