/*
 * OkHttp callback for the face comparison request that reports to the fragment's handler: message
 * 100 after a network failure, or message 101 carrying the response body as a string.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.wellebex.mobile.daxd.utils.bindcard.HttpClientHolder;

class FaceUploadCallback implements Callback {
    final FaceVerifyFragment fragment;

    FaceUploadCallback(FaceVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HttpClientHolder.handleNetworkError(this.fragment.context, e);
        this.fragment.handler.sendEmptyMessage(100);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Message msg = this.fragment.handler.obtainMessage();
        msg.what = 101;
        // The body is read here, on OkHttp's callback thread, so only a String is passed on to the
        // handler.
        msg.obj = response.body().string();
        this.fragment.handler.sendMessage(msg);
    }
}
