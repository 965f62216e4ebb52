/*
 * Turns an image into an upper-case hex string in four steps: it decodes the image downsampled
 * relative to screen width, re-encodes it as JPEG at quality 80, gzips the JPEG bytes, and
 * hex-encodes the result. The file path and the byte array entry points differ only in how the
 * image is decoded. Both decoders cast the Context to Activity to read the screen width, so
 * callers must pass an Activity. Each call stands alone; only the constant hex table is shared.
 */
package com.wellebex.mobile.daxd.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * @Comment:图片压缩+gzip压缩
 */

public class ImageCompressUtils {
    /**
     * Lookup table: a nibble value from 0 to 15 indexes its upper-case hex digit.
     */
    private final static byte[] hexChars = "0123456789ABCDEF".getBytes();

    /**
     * 压缩+gzip压缩
     *
     * @param context
     * @param path
     * @return
     */
    public static String compressFileToHex(Context context, String path) {
        // Each stage's output feeds the next; a failed decode gives a null bitmap and then null
        // JPEG bytes.
        Bitmap bm = decodeScaledFile(context, path);
        byte[] jpgBytes = bitmapToJpegBytes(bm);
        byte[] jpgGzipBytes = gzipBytes(jpgBytes);
        String hex = toHexString(jpgGzipBytes);
        return hex;
    }

    /**
     * 压缩+gzip压缩
     *
     * @param context
     * @param bytes
     * @return
     */
    public static String compressBytesToHex(Context context, byte[] bytes) {
        Bitmap bm = decodeScaledBytes(context, bytes);
        byte[] jpgBytes = bitmapToJpegBytes(bm);
        byte[] jpgGzipBytes = gzipBytes(jpgBytes);
        String hex = toHexString(jpgGzipBytes);
        return hex;
    }

    /**
     * 字节数组转换成十六进制字符串
     *
     * @param paramArrayOfByte
     * @return
     */
    private static String toHexString(byte[] paramArrayOfByte) {
        // i is the write position in the output, always twice the read position j.
        int i = 0;
        byte[] arrayOfByte1 = new byte[2 * paramArrayOfByte.length];
        // Ends only through the return inside; an empty input returns an empty string.
        for (int j = 0; ; j++) {
            if (j >= paramArrayOfByte.length) {
                // Goes through LogUtils.warn, which prints nothing while debug logging is off.
                LogUtils.warn("字节数组转15进制字符串");
                return new String(arrayOfByte1);
            }
            int k = paramArrayOfByte[j];
            // The mask after the shift clears sign extension. Example: byte 0xA5 is -91 as an int,
            // -91 >> 4 is -6, and -6 & 0xF is 10, which gives 'A'. Then -91 & 0xF is 5, so the
            // pair is "A5".
            int m = k >> 4 & 0xF;
            arrayOfByte1[i] = hexChars[m];
            int n = k & 0xF;
            arrayOfByte1[(i + 1)] = hexChars[n];
            i += 2;
        }
    }

    /**
     * A null bitmap yields null instead of bytes.
     */
    private static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        byte[] localObject = null;
        if (bitmap != null) {
            ByteArrayOutputStream localB = new ByteArrayOutputStream();
            // JPEG at quality 80 on a 0 to 100 scale; the alpha channel is dropped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, localB);
            localObject = localB.toByteArray();
        }
        return localObject;
    }

    /**
     * 计算尺寸，为缩放作处理
     *
     * @param context
     * @param imagePath
     * @return
     */
    private final static Bitmap decodeScaledFile(Context context, String imagePath) {
        Bitmap bitmap = null;
        int imageWidth;
        // The cast throws ClassCastException when the context is not an Activity.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        (((Activity) context).getWindowManager()
                .getDefaultDisplay()).getMetrics(localDisplayMetrics);
        int i = localDisplayMetrics.widthPixels;
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels; the flag
        // is cleared so the second decode loads the real bitmap.
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, localOptions);
        localOptions.inJustDecodeBounds = false;

        // Targets half the screen width. Example: on a 1080 px screen the divisor is 540; a 4000
        // px wide image gives 7.4, which truncates to 7. A failed bounds decode leaves outWidth at
        // -1, and any image narrower than 540 px truncates to 0; both fall back to a sample size
        // of 1. BitmapFactory may round the sample size down to a power of two.
        imageWidth = (int) ((float) localOptions.outWidth / (i / 2));
        localOptions.inSampleSize = (imageWidth <= 0 ? 1 : imageWidth);
        bitmap = BitmapFactory.decodeFile(imagePath, localOptions);
        return bitmap;
    }

    /**
     * 计算尺寸，为缩放作处理
     *
     * @param context
     * @param bytes
     * @return
     */
    private final static Bitmap decodeScaledBytes(Context context, byte[] bytes) {
        // Same two-pass scaling as decodeScaledFile, read from a byte array, which must not be
        // null.
        Bitmap bitmap = null;
        int imageWidth;
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        (((Activity) context).getWindowManager()
                .getDefaultDisplay()).getMetrics(localDisplayMetrics);
        int i = localDisplayMetrics.widthPixels;
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, localOptions);
        localOptions.inJustDecodeBounds = false;

        imageWidth = (int) ((float) localOptions.outWidth / (i / 2));
        localOptions.inSampleSize = (imageWidth <= 0 ? 1 : imageWidth);
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, localOptions);
        return bitmap;

    }

    /**
     * GZIP压缩图片
     *
     * @param bytes
     * @return
     */
    private static byte[] gzipBytes(byte[] bytes) {
        // Compressed output collects in memory; gzip header and data go here through the wrapper
        // below.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream localObject1 = new GZIPOutputStream(byteArrayOutputStream);
            byte[] bufArrayOfByte = new byte[1024];
            ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(bytes);
            BufferedInputStream localBufferedInputStream = new BufferedInputStream(localByteArrayInputStream);
            // Copies in 1024-byte chunks until read returns -1 at end of input.
            while (true) {
                int j = localBufferedInputStream.read(bufArrayOfByte, 0, 1024);
                if (j == -1)
                    break;
                localObject1.write(bufArrayOfByte, 0, j);
            }
            // finish writes the gzip trailer; without it the bytes read back would not form a
            // complete gzip stream.
            localObject1.finish();
            localObject1.flush();
            localObject1.close();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception localException) {

        }
        // Reached only after an exception, which is swallowed; it returns whatever bytes were
        // written before the failure.
        return byteArrayOutputStream.toByteArray();
    }
}
