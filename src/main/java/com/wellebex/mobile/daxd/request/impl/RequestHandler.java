/*
 * Sends HTTP requests for the presenters and routes every reply to the one EventCallback given at
 * construction. One overload takes an explicit URL and a RequestMode that picks POST or GET; the
 * other always POSTs to the configured API address. Each call builds a new HttpRequester and
 * replaces the one stored in sender.
 */
package com.wellebex.mobile.daxd.request.impl;

import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.RequestMode;
import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.mobile.daxd.presenter.base.RequestApi;
import com.wellebex.mobile.daxd.utils.EventCallback;
import com.wellebex.mobile.daxd.utils.HttpRequester;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;

import java.util.HashMap;

/**
 * function: 请求事件发送调度处理器
 */

public class RequestHandler implements RequestApi {

    private EventCallback<String> callback = null;

    private HttpRequester sender = null;

    private EncryptedPrefs userInfoCache;

    private EncryptedPrefs configCache;

    private String baseUrl;

    /**
     * baseUrl is fixed here from UrlConfig.baseUrl followed by UrlConfig.apiPath, so later changes
     * to UrlConfig do not reach this instance.
     */
    public RequestHandler(EventCallback<String> callback) {
        this.callback = callback;
        // Both encrypted preference stores are opened on HsApplication.app, so that application
        // object must exist before a RequestHandler is built.
        if (null == userInfoCache) {
            userInfoCache = new EncryptedPrefs(HsApplication.app, "userInfo");
        }
        if (null == configCache) {
            configCache = new EncryptedPrefs(HsApplication.app, "mc_config");
        }
        baseUrl = UrlConfig.baseUrl + UrlConfig.apiPath;
    }

    @Override
    public void sendRequest(String funcName, EventMode mode, String url, HashMap<String, String> params, RequestMode reqMode) {
        // A GET sends no params; only POST passes them on. RequestMode values other than the two
        // listed send nothing and leave the callback uncalled.
        sender = new HttpRequester(false);
        switch (reqMode) {
            case REQUEST_STRING_POST:
                sender.sendPost(funcName, url, mode, params, callback);
                break;
            case REQUEST_STRING_GET:
                sender.sendGet(funcName, url, mode, callback);
                break;
            default:
                break;
        }
    }

    @Override
    public void sendRequest(String funcName, EventMode mode, HashMap<String, String> params) {
        // This overload builds its requester with true instead of false and always uses POST to
        // baseUrl, whatever the request.
        sender = new HttpRequester(true);
        sender.sendPost(funcName, baseUrl, mode, params, callback);
    }
}
