package com.wellebex.mobile.daxd.presenter;

import android.graphics.Bitmap;

import com.bumptech.glide.f.a.g_2;
import com.bumptech.glide.f.b.b_2;
import com.wellebex.mobile.daxd.utils.LogUtils;

/**
 * Logs each received bitmap's size, then hands it to the handler's qrCodeView.
 */
class BitmapTarget2 extends g_2<Bitmap> {

    final QrCodeHandler handler;

    BitmapTarget2(QrCodeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void a(Bitmap resource, b_2<? super Bitmap> transition) {

        // Assumes a non-null resource, since its width is read first.
        LogUtils.warn("获取到bitmap" + resource.getWidth() + "-" + resource.getHeight());

        handler.qrCodeView.showBitmap(resource);
    }

}
