/*
 * Volley StringRequest that returns a caller-supplied map from getParams, which Volley uses to
 * build the form-encoded body of POST requests.
 */
package com.wellebex.mobile.daxd.utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

class ParamsStringRequest extends StringRequest {
    final HttpRequester requester;
    final HashMap params;

    ParamsStringRequest(HttpRequester requester,
            int method,
            String url,
            Response.Listener listener,
            Response.ErrorListener errorListener,
            HashMap params) {
        super(method, url, listener, errorListener);
        this.requester = requester;
        this.params = params;
    }

    /**
     * post方法通过该函数传参数
     */
    @Override
    protected HashMap<String, String> getParams() {
        // The map is returned as given; a null or empty map leaves the request without a body.
        return params;
    }
}
