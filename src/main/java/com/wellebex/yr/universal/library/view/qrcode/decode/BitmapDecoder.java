/*
 * Reads one barcode from a bitmap with zxing. The pixels are copied into an RGB luminance source,
 * and decoding is limited to nine formats, with harder searching and UTF-8 text. The reader tries
 * a hybrid binarizer first and a global histogram binarizer only if that finds nothing. decode
 * returns the result or null; decodeBitmap passes it, with its parsed form, to a listener.
 */
package com.wellebex.yr.universal.library.view.qrcode.decode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.wellebex.yr.universal.library.view.qrcode.OnScannerCompletionListener;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Reads a QR code (or another common barcode) from a picture with zxing.
 */
public class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * The decoded code, or null when the bitmap holds none.
     */
    public static Result decode(Bitmap bitmap) {
        // A null bitmap gives null before any pixels are read.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel in row order, with the stride equal to the width. For example, a
        // 640x480 picture needs 307200 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Only these nine formats are searched; codes in any other format return null.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.ITF));
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            // The hybrid binarizer picks thresholds per region, which helps with uneven lighting;
            // it is tried first.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Clears the reader's state before the second attempt on the same source.
            reader.reset();
        }
        try {
            // The second attempt uses one global threshold and can read images the first pass
            // missed.
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on success and on failure alike, so the reader is always reset before
            // returning.
            reader.reset();
        }
    }

    /**
     * Decodes the bitmap and reports the outcome; nothing found gives a null result.
     */
    public static void decodeBitmap(Bitmap bitmap, OnScannerCompletionListener listener) {
        Result result = decode(bitmap);
        // The listener must not be null. When nothing is found, both the result and the parsed
        // form are null.
        listener.onScanResult(result, result == null ? null : ResultParser.parseResult(result), bitmap);
    }
}
