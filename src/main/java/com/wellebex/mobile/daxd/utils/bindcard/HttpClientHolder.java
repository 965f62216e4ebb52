/*
 * Lazily builds one OkHttpClient shared by the bind-card requests and classifies network failures
 * for the callbacks. getClient uses double-checked locking on a volatile field, so concurrent
 * first calls create only one client. handleNetworkError returns true only for connect failures
 * and timeouts, after posting a dialog message to the main thread. The callbacks use that result
 * to choose between 999998 and their own failure message.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.utils.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientHolder {

    private static volatile OkHttpClient client;

    private HttpClientHolder() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                if (client == null) {
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    client = new OkHttpClient.Builder()
                                    .readTimeout(15, TimeUnit.SECONDS)
                                    .writeTimeout(15, TimeUnit.SECONDS)
                                    .connectTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public static boolean handleNetworkError(Context context, Throwable e) {
        boolean hasHandle = true;
        String msg = "服务器连接超时";
        // The exact class is compared, so subclasses of these exceptions fall to the else branch
        // and count as unhandled.
        if (e.getClass().equals(ConnectException.class)) {
            LogUtils.warn("服务器连接失败");
            msg = "服务器连接失败";
        } else if (e.getClass().equals(SocketTimeoutException.class)) {
            LogUtils.warn("服务器连接超时");
        } else {
            hasHandle = false;
            msg = "";
        }

        if (!TextUtils.isEmpty(msg)) {
            // Posted to the main looper because the callbacks run on OkHttp threads.
            new Handler(context.getMainLooper()).post(new ToastTask(context, msg));
        }

        return hasHandle;
    }

}
