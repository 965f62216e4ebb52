/*
 * Runs two lookups over the shared OkHttp client, and neither blocks. queryBindStatus POSTs an id
 * number to ask whether it is already bound, and IsBindCardCallback reports the result to this
 * object's handler. queryBankList is static and GETs the list of supported banks, which
 * BankListCallback handles.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import android.content.Context;
import android.os.Handler;

import com.wellebex.mobile.daxd.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 银行卡绑定
 */

public class BankCardApi {


    Handler handler;
    /**
     * Kept so the callback can show network error dialogs through HttpClientHolder.
     */
    Context context;


    public BankCardApi(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * 查询是否绑定壹钱包和银联
     */
    public void queryBindStatus(String idNo) {
        String checkBindUrl = UrlUtils.getCheckBindUrl();
        LogUtils.warn("请求查询是否绑定壹钱包和银联");
        OkHttpClient client = HttpClientHolder.getClient();
        RequestBody body = new FormBody.Builder()
                .add("idNo",idNo)
                .build();

        Request request = new Request.Builder()
                .url(checkBindUrl)
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new IsBindCardCallback(this));

    }

    /**
     * 查询银行列表
     */
    public static void queryBankList() {
        //使用缓存
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        // Lets a cached response up to five hours old answer the request instead of the network.
        cacheBuilder.maxAge(5, TimeUnit.HOURS);
        CacheControl cacheControl = cacheBuilder.build();

        final String bankListUrl = UrlUtils.getBankListUrl();
        LogUtils.warn("请求查询支持签约银行列表");
        OkHttpClient client = HttpClientHolder.getClient();
        Request request = new Request.Builder().cacheControl(cacheControl)
                .url(bankListUrl)
                .get()
                .build();
        Call call = client.newCall(request);
        // Being static, this call has no handler, so its result goes only to BankListCallback.
        call.enqueue(new BankListCallback());
    }

}
