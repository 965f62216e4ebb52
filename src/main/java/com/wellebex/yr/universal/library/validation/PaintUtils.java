/*
 * Returns the width a string takes when drawn with the given Paint, at that paint's current text
 * size.
 */
package com.wellebex.yr.universal.library.validation;

import android.graphics.Paint;

/**
 * 绘制相关工具.
 */
public class PaintUtils {

    /**
     * 文字在该画笔下的宽度（Paint.measureText）.
     */
    public static float measureText(Paint paint, String text) {
        return paint.measureText(text);
    }
}
