/*
 * OkHttp callback for ID card recognition that reports to the page's handler: message 100 on a
 * network failure or if reading the body throws, otherwise message 101 with the body text.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.wellebex.mobile.daxd.utils.bindcard.HttpClientHolder;

class IdCardUploadCallback implements Callback {
    final IdCardPage page;

    IdCardUploadCallback(IdCardPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HttpClientHolder.handleNetworkError(this.page.context, e);
        this.page.handler.sendEmptyMessage(100);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Catching here turns a failed body read into message 100 instead of letting the exception
        // leave the callback.
        try {
            Message msg = this.page.handler.obtainMessage();
            msg.what = 101;
            msg.obj = response.body().string();
            this.page.handler.sendMessage(msg);
        }
        catch(Exception e) {
            e.printStackTrace();
            this.page.handler.sendEmptyMessage(100);
        }

    }
}
