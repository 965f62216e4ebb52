/*
 * Starts the three UnionPay card-signing steps as asynchronous form POSTs over the shared OkHttp
 * client: protocol signing, SMS resend and signing confirmation. Each request gets a callback that
 * holds this client. The callback reports back through sendResult, which queues a Message on the
 * handler given at construction, so results arrive on the handler's thread rather than OkHttp's
 * worker thread. The three URLs are built once in the constructor from UrlConfig parts.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.mobile.daxd.utils.LogUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 银行卡签约操作
 */

public class BankBindClient {


    /**
     * Package-visible so the callbacks can pass it to HttpClientHolder.handleNetworkError for
     * network error dialogs.
     */
    Context context;
    /**
     * Receives every result; the callbacks also send codes to it directly.
     */
    Handler handler;
    private String confirmBindUrl;
    private String resendSmsUrl;
    private String protocolBindUrl;

    public BankBindClient(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        /** 银联在线协议签约 */
        protocolBindUrl = UrlConfig.apiPathDev + UrlConfig.activeDaanPath + UrlConfig.unionSignPath;

        /** 银联在线签约确认 */
        confirmBindUrl = UrlConfig.apiPathDev + UrlConfig.accountServicePath + UrlConfig.unionSignConfirmPath;

        /** 银联短信验证码重发 */
        resendSmsUrl = UrlConfig.apiPathDev + UrlConfig.accountServicePath + UrlConfig.unionSignResendPath;
    }

    /**
     * Takes a pooled Message from the handler and queues it, so callback code never touches the UI
     * itself. Example: sendResult(23001, json) delivers what=23001, obj=json.
     */
    void sendResult(int what, Object obj) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * 重发银联短信验证码
     */
    public void resendSms(String idNo) {
        LogUtils.warn("银联短信重发开始");
        OkHttpClient client = HttpClientHolder.getClient();

        RequestBody requestBody = new FormBody.Builder()
                .add("idNo",idNo)
                .build();


        Request request = new Request.Builder()
                .url(resendSmsUrl)
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once; the outcome is only reported later through the callback.
        call.enqueue(new ResendSmsCallback(this));
    }

    /**
     * 银联签约确认
     */
    public void confirmBind(String idNo, String smsCode) {
        LogUtils.warn("银联绑卡确认开始");
        OkHttpClient client = HttpClientHolder.getClient();

        RequestBody requestBody = new FormBody.Builder()
                .add("idNo",idNo)
                .add("msg",smsCode)
                .build();


        Request request = new Request.Builder()
                .url(confirmBindUrl)
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new ConfirmBindCallback(this));
    }



    /**
     * 协议签约
     */
    public void bindProtocol(String cardNumber, String cardHolderName, String idNumber, String mobile) {
        LogUtils.warn("银联协议绑卡开始");
        OkHttpClient client = HttpClientHolder.getClient();

        RequestBody body = new FormBody.Builder()
                .add("accountNo", cardNumber)
                .add("accountName", cardHolderName)
                .add("id", idNumber)
                .add("tel", mobile)
                .build();

        Request request = new Request.Builder().url(protocolBindUrl).post(body).build();
        Call call = client.newCall(request);
        // The id number goes to the callback so that a reply meaning the SMS was already requested
        // can hand it back for resendSms.
        call.enqueue(new ProtocolBindCallback(this, idNumber));
    }

}
