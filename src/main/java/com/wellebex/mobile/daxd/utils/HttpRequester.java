/*
 * Builds Volley string requests and adds them to the request queue held by AppInitializer. GET
 * requests use SimpleResponseListener and SimpleErrorListener. POST requests log their arguments,
 * send the parameter map as the form body through ParamsStringRequest, and use the logging
 * DecryptResponseListener and ErrorResponseListener. The encryptionEnabled flag is read by the
 * response listeners to decide whether bodies are decrypted before dispatch.
 */
package com.wellebex.mobile.daxd.utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.wellebex.mobile.daxd.bean.enums.EventMode;

import java.util.HashMap;

public class HttpRequester {
    /**
     * Package-visible so the listeners can read it; the constructor always overwrites this
     * default.
     */
    boolean encryptionEnabled = true;

    public HttpRequester(boolean encryptionEnabled) {
        this.encryptionEnabled = encryptionEnabled;
    }

    public void sendGet(String taskName,
                        String url,
                        EventMode eventMode, EventCallback<String> callback) {
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new SimpleResponseListener(
                        this, callback, taskName, eventMode),
                new SimpleErrorListener(this, callback, taskName, eventMode));
        // Tagging with the task name lets the queue cancel the requests of one task by that tag.
        request.setShouldCache(true);
        request.setTag(taskName);

        AppInitializer.getInstance().getRequestQueue().add(request);
    }

    /**
     * @param taskName  请求任务名称
     * @param url       请求url字符串
     * @param eventType 请求响应事件处理类型
     * @param params    请求参数
     * @param callback  事件处理回调
     */

    public void sendPost(String taskName,
                         String url,
                         EventMode eventType,
                         HashMap<String, String> params,
                         EventCallback<String> callback) {
        LogUtils.warn("请求参数\n请求url:" + url + "\n请求task_name:" +
                taskName + "\n请求event_tag:" + eventType + "\n请求params(加密后):" + params + "\n请求参数结束");

        Response.Listener listener = new DecryptResponseListener(
                this, url, taskName, eventType, params, callback);
        Response.ErrorListener errorListener = new ErrorResponseListener(this, url, taskName, callback, eventType);
        StringRequest request = new ParamsStringRequest(
                this, Request.Method.POST, url, listener, errorListener, params);
        // POST requests get a 20000 ms initial timeout and one retry; GET requests keep Volley's
        // default retry policy.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        request.setShouldCache(true);
        request.setTag(taskName);

        AppInitializer.getInstance().getRequestQueue().add(request);
    }
}
