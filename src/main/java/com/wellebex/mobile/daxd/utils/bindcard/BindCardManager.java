/*
 * Runs a bank-card binding flow over HTTP and hands off to an H5 page. requestCardSeqId stores
 * requestBean and bindMobile, then fetches a card index by GET and passes the response to a
 * CardSeqIdCallback built around this manager. queryDomainAccount and registDomainAccount POST
 * form data, and both use a CustomerIdCallback. openBindCardWeb reads the stored requestBean to
 * launch WebActivity, so requestCardSeqId must have run first. Every enqueued Call is recorded so
 * that cancelCalls can stop it, and progress reaches the caller through postMessage on the
 * supplied Handler.
 */
package com.wellebex.mobile.daxd.utils.bindcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.bean.yqb.YQBBindCardRequestBean;
import com.wellebex.mobile.daxd.bean.yqb.YQBBindCardResponseMsgBean;
import com.wellebex.mobile.daxd.bean.yqb.YQBCardSeqIdRequestBean;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.mobile.daxd.ui.WebActivity;
import com.wellebex.mobile.daxd.utils.Base64Utils;
import com.wellebex.mobile.daxd.utils.JsonUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.utils.UserInfoPrefs;
import com.wellebex.mobile.daxd.utils.crypto.RsaCipher;
import com.wellebex.yr.universal.library.base.BaseWebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 绑卡流程:查询卡索引、查询/注册域账号、打开绑卡H5
 */
public class BindCardManager {

    /**
     * Passed to startActivityForResult, so the host's onActivityResult matches the H5 result
     * against this code; it is public static and not final.
     */
    public static int bindCardRequestCode = 11001;

    /**
     * Holds each Call this manager enqueues; cancelCalls empties it.
     */
    private List<Call> calls;
    Context context;
    private Fragment fragment;
    Handler handler;
    /**
     * 是否需要注册域账号
     */
    boolean needsRegistration;
    /**
     * Null until requestCardSeqId sets it; getRealName tolerates null, openBindCardWeb does not.
     */
    YQBBindCardRequestBean requestBean;
    private String cardSeqUrl;
    private String bindMobile;
    private String bindCardH5Url;
    private String registUrl;
    private String queryDomainUrl;

    /**
     * The four endpoint URLs are built once from UrlConfig pieces. needsRegistAccount is unboxed
     * into a boolean, so passing null throws NullPointerException.
     */
    public BindCardManager(Context context, Handler handler, Fragment fragment, Boolean needsRegistAccount) {
        this.fragment = fragment;
        this.handler = handler;
        this.needsRegistration = needsRegistAccount;
        this.context = context;
        this.calls = new ArrayList<>();
        cardSeqUrl = UrlConfig.ccdcBaseUrl + UrlConfig.bankCardIndexPath;
        bindCardH5Url = UrlConfig.mzoneBaseUrl + UrlConfig.bindCardEntryPath;
        registUrl = UrlConfig.apiPathDev + UrlConfig.activeModulePath + UrlConfig.accountRegisterPath;
        queryDomainUrl = UrlConfig.apiPathDev + UrlConfig.activeModulePath + UrlConfig.customerIdPath;
    }

    // 解析银企宝返回的消息message,取出memo
    public static String parseReturnMemo(String msg) {
        String memo = "";
        try {
            // msg is trimmed, Base64-decoded, RSA-decrypted with the app private key and read as
            // UTF-8 text in query-string form such as "a=1&memo=x". A null msg or any decoding
            // failure lands in the catch and yields "".
            String urlDecoderStr = new String(RsaCipher.decryptByPrivateKey(Base64Utils.decode(msg.trim()), AppConfig.activePrivateKey), "UTF-8");
            JsonUtils utils = JsonUtils.getInstance();
            if (!TextUtils.isEmpty(urlDecoderStr)) {
                // A "?" is prepended because parseQuery is given a query string. The resulting map
                // goes through JSON to be bound onto the bean.
                YQBBindCardResponseMsgBean responseMsgBean = utils.fromJson(utils.toJson(UrlUtils.parseQuery("?" + urlDecoderStr)), YQBBindCardResponseMsgBean.class);
                if (responseMsgBean != null && !TextUtils.isEmpty(responseMsgBean.getMemo())) {//保证当前节点是需要存在的
                    memo = responseMsgBean.getMemo();
                }
            }
        } catch (Exception e) {
            LogUtils.warn("\u89e3\u6790YQB returnUrl msg\u5f02\u5e38");
            e.printStackTrace();
        }
        return memo;
    }

    /**
     * obtainMessage takes a pooled Message, and the message is handled on the Handler's own
     * thread.
     */
    final void postMessage(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 域账号请求回调
     */
    private Callback createCallback() {
        // A new callback instance is created per request. Query and register share the callback
        // class, and their requests carry the tags "queryCustomId" and "registCustomId".
        return new CustomerIdCallback(this);
    }

    /**
     * 获取真实姓名
     */
    private String getRealName() {
        // Each level is null-checked, so a missing request message or ext info falls back to the
        // name stored in preferences.
        if (requestBean != null && requestBean.getRequestMsg() != null && requestBean.getRequestMsg().getExtInfo() != null) {
            return requestBean.getRequestMsg().getExtInfo().getName();
        }
        return UserInfoPrefs.getUserName(context);
    }

    /**
     * 注册域账号
     * form参数:bindMobile、realName、identityNumber、deviceNum、deviceMessage
     */
    @SuppressLint("MissingPermission")
    final void registDomainAccount() {
        LogUtils.warn("\u5f00\u59cb\u6ce8\u518c\u57df\u8d26\u53f7");
        String idNumber = UserInfoPrefs.getIdNo(context);
        String url = registUrl;
        //参数
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bindMobile", getBindMobile());
        paramsMap.put("realName", getRealName());
        paramsMap.put("identityNumber", idNumber);
        // deviceNum is a fresh random UUID on every call, not a stable device identifier.
        paramsMap.put("deviceNum", UUID.randomUUID().toString());
        // Current local time as 14 digits in yyyyMMddHHmmss form.
        paramsMap.put("deviceMessage", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        LogUtils.warn("\u57df\u8d26\u53f7\u8def\u5f84:" + url);
        OkHttpClient client = HttpClientHolder.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        // HashMap iteration decides the form field order, so that order is not fixed.
        for (String key : paramsMap.keySet()) {
            builder.add(key, paramsMap.get(key));
        }
        FormBody formBody = builder.build();
        Call call = client.newCall(new Request.Builder().url(url).post(formBody).tag("registCustomId").build());
        calls.add(call);
        call.enqueue(createCallback());
    }

    /**
     * 打开绑卡H5
     */
    final void openBindCardWeb() {
        LogUtils.warn("\u524d\u5f80\u7ed1\u5361H5");
        final String requestParams = requestBean.getRequestParams();
        LogUtils.warn("\u53c2\u6570\u4e3a:" + requestParams);
        final Intent intent = new Intent(context, WebActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", "\u7ed1\u5361");
        bundle.putString("BUNDLE_KEY_URL", bindCardH5Url + "?" + requestParams);
        bundle.putString("BUNDLE_KEY_INFO", requestParams);
        bundle.putInt("BUNDLE_KEY_LOADTYPE", BaseWebActivity.LoadType.HTTP.getCode());
        bundle.putBoolean("supportZoom", true);
        bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);//不显示底部bar
        intent.putExtras(bundle);
        // Message 11101 with an empty payload is posted before the activity starts.
        postMessage(11101, "");
        // Without a fragment, context must be a BaseActivity or the cast throws
        // ClassCastException. With a fragment, the result is delivered to that fragment.
        if (fragment == null) {
            ((BaseActivity) context).startActivityForResult(intent, bindCardRequestCode);
        } else {
            fragment.startActivityForResult(intent, bindCardRequestCode);
        }
    }

    public void cancelCalls() {
        if (calls != null && !calls.isEmpty()) {
            for (Call call : calls) {
                // Enqueued calls report isExecuted true, so each pending or running call that is
                // not already cancelled is cancelled. The list is then cleared so a later cancel
                // does not revisit them.
                if (call != null && call.isExecuted() && !call.isCanceled()) {
                    call.cancel();
                }
            }
            calls.clear();
        }
    }

    /**
     * 获取卡索引
     */
    public void requestCardSeqId(String bindMobile, String cardNo, YQBBindCardRequestBean requestBean) {
        LogUtils.warn("\u5f00\u59cb\u83b7\u53d6\u5361\u7d22\u5f15");
        this.requestBean = requestBean;
        this.bindMobile = bindMobile;
        YQBCardSeqIdRequestBean requestCard = new YQBCardSeqIdRequestBean();
        requestCard.setCardNo(cardNo);
        // The card number is sent as the cardNo query parameter of a GET request.
        String url = cardSeqUrl + "?cardNo=" + requestCard.getCardNo();
        LogUtils.warn("\u67e5\u8be2\u5361\u7d22\u5f15\u94fe\u63a5:" + url);
        OkHttpClient okHttpClient = HttpClientHolder.getClient();
        Call call = okHttpClient.newCall(new Request.Builder().url(url).build());
        calls.add(call);
        call.enqueue(new CardSeqIdCallback(this));
    }

    /**
     * A non-empty number given to requestCardSeqId wins; null or empty falls back to the stored
     * mobile.
     */
    public String getBindMobile() {
        if (!TextUtils.isEmpty(bindMobile)) {
            return bindMobile;
        }
        return UserInfoPrefs.getMobile(context);
    }

    /**
     * Sends only the identity number from preferences, tagged "queryCustomId".
     */
    public void queryDomainAccount() {
        LogUtils.warn("\u5f00\u59cb\u67e5\u8be2\u57df\u8d26\u53f7");
        String idNumber = UserInfoPrefs.getIdNo(context);
        //域账号查询url
        String url = queryDomainUrl;
        LogUtils.warn("\u57df\u8d26\u53f7\u8def\u5f84:" + url);
        OkHttpClient okHttpClient = HttpClientHolder.getClient();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("identityNumber", idNumber);

        FormBody formBody = builder.build();

        Call call = okHttpClient.newCall(new Request.Builder().url(url).post(formBody).tag("queryCustomId").build());
        calls.add(call);
        call.enqueue(createCallback());
    }
}
