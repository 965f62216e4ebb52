package com.wellebex.mobile.daxd.constant;

import android.content.Context;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.UserInfo;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;

/**
 * Server addresses. init reads the base address from the string resource server_base_url; every
 * environment mode points at that address, since it is the only server there is. A typed address
 * saved in LoadVersionActivity replaces it.
 */
public class UrlConfig {
    public static String baseUrl = "";
    /**
     * Business requests are posted to baseUrl + apiPath, uploads to baseUrl + apiPath + "open".
     */
    public static String apiPath = "/dojson";
    /**
     * Base of the card-signing services.
     */
    public static String apiPathDev = "";
    public static String activeDaanPath = "/daan";
    public static String bankListPath = "/bankList";
    public static String queryBindCardPath = "/queryBindCard";
    public static String unionSignPath = "/unionSign";
    public static String accountServicePath = "/account";
    public static String unionSignConfirmPath = "/unionSignConfirm";
    public static String unionSignResendPath = "/unionSignResend";
    public static String activeModulePath = "/module";
    public static String accountRegisterPath = "/register";
    public static String customerIdPath = "/customerId";
    public static String ccdcBaseUrl = "";
    public static String bankCardIndexPath = "/bankCardIndex";
    public static String mzoneBaseUrl = "";
    public static String bindCardEntryPath = "/bindCardEntry";
    public static String privacyPageUrl = "";
    public static String PRIVACY_PAGE_URL = "";

    private static String serverBaseUrl = "";

    public static void init(Context context) {
        serverBaseUrl = context.getString(R.string.server_base_url);
        // The environment LoadVersionActivity saved as "dev_version": a mode number or a typed
        // address; production when none was saved.
        String saved = new EncryptedPrefs(context, "mc_config").getString(UserInfo.DEV_VERSION);
        if (saved.startsWith("http")) {
            setCustomUrl(saved);
        } else {
            setUrlMode(TextUtils.isEmpty(saved) ? 4 : Integer.parseInt(saved));
        }
    }

    /**
     * A typed environment, "http://host[:port]/dojson" (LoadVersionActivity): calls go to that host
     * and path.
     */
    public static void setCustomUrl(String url) {
        int path = url.indexOf('/', url.indexOf("//") + 2);
        String configured = serverBaseUrl;
        serverBaseUrl = path < 0 ? url : url.substring(0, path);
        setUrlMode(4);
        serverBaseUrl = configured;
        if (path >= 0) {
            apiPath = url.substring(path);
        }
    }

    /**
     * 1 develop, 2 test, 3 pre-release, 4 production. All modes use server_base_url.
     */
    public static void setUrlMode(int mode) {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                baseUrl = serverBaseUrl;
                break;
        }
        apiPath = "/dojson";
        apiPathDev = baseUrl;
        ccdcBaseUrl = baseUrl + "/ccdc";
        mzoneBaseUrl = baseUrl + "/mzone";
        privacyPageUrl = baseUrl + "/page/privacy.html";
        PRIVACY_PAGE_URL = privacyPageUrl;
    }
}
