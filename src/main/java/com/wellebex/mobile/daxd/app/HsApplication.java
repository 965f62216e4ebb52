/*
 * Keeps app-wide state for the process. On creation it publishes itself through the static fields,
 * runs AppInitializer, and starts the X5 web engine only when the encrypted "userInfo" prefs hold
 * a stored "is_login" flag. registerScreenReceiver attaches a ScreenStateListener that sets
 * screenOn, and unregisterScreenReceiver resets both screen flags. initX5 reads the static app
 * field, so it should run only after onCreate has set it.
 */
package com.wellebex.mobile.daxd.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.wellebex.mobile.daxd.bean.response.BankSignableBean;
import com.wellebex.mobile.daxd.utils.AppInitializer;
import com.wellebex.yr.universal.library.base.ActivityStack;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.receiver.ScreenReceiver;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

public class HsApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so it stays null until the platform has created the application.
     */
    public static HsApplication instance;
    /**
     * Set true by ScreenStateListener on screen-on and reset to false only in
     * unregisterScreenReceiver; a screen-off event leaves it true.
     */
    public static boolean screenOn;
    /**
     * Nothing checks this flag before registering again, so a second register call still goes
     * through.
     */
    public static boolean receiverRegistered;
    public static Application app;
    public static Map<String, Long> timestamps;
    private BankSignableBean signableBean;
    private ScreenReceiver screenReceiver;

    /**
     * Finishes every activity on ActivityStack before killing the own process, so no code after
     * this call runs.
     */
    public static void exitApp() {
        ActivityStack.getInstance().finishAll();
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private Application self() {
        return this;
    }

    /**
     * 是否支持开户信息
     */
    public void setSignableBean(BankSignableBean signableBean) {
        this.signableBean = signableBean;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes in the secondary dex files can be loaded before
        // onCreate.
        MultiDex.install(base);
    }

    public BankSignableBean getSignableBean() {
        return signableBean;
    }

    /**
     * Tbs settings go in before initX5Environment is called. If this runs before onCreate, the
     * static app field is still null when it is passed.
     */
    public void initX5() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        //非wifi情况下，主动下载x5内核
        QbSdk.setDownloadWithoutWifi(true);

        /* x5内核初始化回调 */
        QbSdk.initX5Environment(app, new X5InitCallback(this));
    }

    public void registerScreenReceiver() {
        // One receiver is reused across calls, but each registration passes a new
        // ScreenStateListener.
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
        }
        screenReceiver.register(self(), new ScreenStateListener(this));
        receiverRegistered = true;
    }

    public void unregisterScreenReceiver() {
        // Does nothing if no receiver was ever created, so both flags keep their values.
        if (screenReceiver != null) {
            screenReceiver.unregister(self());
            screenOn = false;
            receiverRegistered = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        instance = this;
        // app and instance are assigned first, so they are already set when AppInitializer runs.
        AppInitializer.getInstance().init(this);

        EncryptedPrefs prefs = new EncryptedPrefs(this, "userInfo");
        boolean isLogin = prefs.getBooleanOrFalse("is_login");
        // Without a stored login, X5 is not started at launch and initX5 has to be called later.
        if (isLogin) {
            initX5();
        }
    }

    @Override
    public void onLowMemory() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        unregisterScreenReceiver();
        super.onTerminate();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        self();
        super.registerActivityLifecycleCallbacks(callback);
    }


}
