/*
 * Glide target that receives the loaded QR-code bitmap on behalf of QrCodeHandler. Glide calls
 * onResourceReady once loading finishes, and the bitmap goes straight to showQrCode without
 * further processing here.
 */
package com.wellebex.mobile.daxd.presenter;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellebex.mobile.daxd.utils.LogUtils;

/**
 * Logs each received bitmap's size, then hands it to the handler's view2.
 */
class LoanOrderQrBitmapTarget extends SimpleTarget<Bitmap> {

    final QrCodeHandler handler;

    LoanOrderQrBitmapTarget(QrCodeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        LogUtils.warn("获取到bitmap" + resource.getWidth() + "-" + resource.getHeight());

        handler.view2.showQrCode(resource);
    }

}
