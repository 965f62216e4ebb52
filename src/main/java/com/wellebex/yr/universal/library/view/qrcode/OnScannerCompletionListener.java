package com.wellebex.yr.universal.library.view.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Receives a scan result: the decoded code (null when none was found), its parsed form and the
 * image it was read from.
 */
public interface OnScannerCompletionListener {
    void onScanResult(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
