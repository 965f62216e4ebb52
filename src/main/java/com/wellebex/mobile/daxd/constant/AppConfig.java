package com.wellebex.mobile.daxd.constant;

/**
 * App-wide constants: local preference keys, the review account's mobile and the YQB (third-party
 * wallet) merchant settings. The YQB keys belong to that service and are not known here, so they
 * stay empty.
 */
public class AppConfig {
    /**
     * Suffix after user_no in "mc_config" for the stored gesture; both names are used.
     */
    public static String gestureKey = "_gesture_password";
    public static String GESTURE_PASSWORD_SUFFIX = gestureKey;
    /**
     * Suffix after user_no in "mc_config" for the gesture-lock on flag; both names are used.
     */
    public static String gestureFlagKey = "_gesture_enabled";
    public static String GESTURE_ENABLED_SUFFIX = gestureFlagKey;
    /**
     * "guide shown" flag in "mc_config".
     */
    public static String guideFlagKey = "guide_shown";
    /**
     * "privacy policy accepted" flag in "mc_config"; both names are used.
     */
    public static String privacyFlagKey = "privacy_accepted";
    public static String PRIVACY_FLAG_KEY = privacyFlagKey;
    /**
     * Mobile of the review account that the loan and repayment screens treat specially; both names
     * are used.
     */
    public static String servicePhone = "13800138000";
    public static String RESTRICTED_MOBILE = servicePhone;
    /**
     * Appended to the version name on the About screen.
     */
    public static String appName = "";
    /**
     * YQB merchant number and RSA private keys (Base64 PKCS#8) for its request and reply messages.
     */
    public static String MERCHANT_ID = "";
    public static String PRIVATE_KEY = "";
    public static String activePrivateKey = "";
    public static String YQB_DECRYPT_KEY = "";
}
