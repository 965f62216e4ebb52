/*
 * Keeps one eagerly created instance whose init, given the Application, first sets up UrlConfig
 * and then creates the shared Volley RequestQueue. getRequestQueue returns null until init has
 * run, so init has to be called before any caller asks for the queue.
 */
package com.wellebex.mobile.daxd.utils;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.wellebex.mobile.daxd.constant.UrlConfig;

/**
 * Start-up work run from HsApplication.onCreate: server addresses and the app-wide Volley queue.
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    private RequestQueue requestQueue;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        UrlConfig.init(application);
        requestQueue = Volley.newRequestQueue(application);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
