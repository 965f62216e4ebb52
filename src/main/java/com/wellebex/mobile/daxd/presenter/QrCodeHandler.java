/*
 * Routes QR code results for the loan order screen. A picture picked from local storage is loaded
 * as a bitmap through Glide into LoanOrderQrBitmapTarget; decoded QR text passes through
 * handleQrContent, which chooses one of three view methods by the text's form; a "queryLoanOrder"
 * response is parsed into a LoanOrder and shown. All output goes through the LoanOrderView given
 * at construction.
 */
package com.wellebex.mobile.daxd.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanOrder;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.utils.FileUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.view.LoanOrderView;
import com.wellebex.mobile.daxd.view.ProtocolView2;
import com.wellebex.yr.universal.library.g.StringUtils;

import java.util.regex.Pattern;

/**
 * function: 二维码回调事件处理
 */

public class QrCodeHandler extends BasePresenter implements ProtocolView2 {

    private Context context2;

    LoanOrderView view2;

    public QrCodeHandler(Context context, LoanOrderView view) {
        super(context, view);
        this.context2 = context;
        this.view2 = view;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            LogUtils.warn("加载本地文件二维码:地址=" + FileUtils.getPathFromUri(context2, uri));
            com.bumptech.glide.Glide.with(context2)
                    .asBitmap()
                    .load("file://" + FileUtils.getPathFromUri(context2, uri))
                    .into(new LoanOrderQrBitmapTarget(this));
        }
    }

    /**
     * A false status closes the page without reading qrStr; a true status classifies the text.
     */
    public void handleQrContent(String qrStr, boolean status) {
        if (status) {
            // The numeric test runs first, so digits-only text such as "123456" goes to showNotice
            // and never reaches the address test.
            if (StringUtils.isNumeric(qrStr)) {
                view2.showNotice(qrStr);
            } else if (!TextUtils.isEmpty(qrStr)
                    && Pattern.compile("(http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?")
                    .matcher(qrStr).matches()) {
                view2.showHint(qrStr);
            } else {
                // Everything else, including empty text that is not numeric, goes to showTitle.
                view2.showTitle(qrStr);
            }
        } else {
            view2.finishPage();
        }
    }

    @Override
    public <T> void onRequestEnded(String funcName, EventMode mode, T data) {

    }

    @Override
    public <T> void onResponse(String funcName, EventMode mode, T data) {
        // Responses with any other funcName are dropped without a view call.
        if (TextUtils.equals("queryLoanOrder", funcName)) {
            LoanOrder order = new Gson().fromJson(data.toString(), new LoanOrderTypeToken(this).getType());
            view2.showLoanOrder(order);
        }
    }
}
