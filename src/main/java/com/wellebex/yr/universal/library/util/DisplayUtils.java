package com.wellebex.yr.universal.library.util;

import android.content.Context;
import android.util.DisplayMetrics;

/*
 * 
 *          <p>Description:屏幕工具类. 本类完成按照不同像素密度将界面转化成不同单位.<br/>
 */
public class DisplayUtils
{
    /**
     * Holds the metrics of the last context passed in; every public method refreshes it first.
     */
    private static DisplayMetrics metrics;

    /*
     * 获取屏幕的密度.
     * 
     * @param context 屏幕上下文.
     * 
     * @return 屏幕的密度.
     */
    public static float getDensity( final Context context )
    {
        initMetrics( context );

        return metrics.density;
    }

    /*
     * dp转像素.
     * 
     * @param context the device's context.
     * 
     * @param dpValue the dp value.
     * 
     * @return the px int value.
     */
    public static int dpToPx( final Context context, final float dpValue )
    {
        // Adding 0.5 before truncation rounds to nearest for non-negative input, e.g. 3dp at
        // density 1.5: 4.5 + 0.5 = 5px.
        return (int) ( dpValue * getDensity( context ) + 0.5f );
    }

    /*
     * 获取屏幕的宽度.
     * 
     * @param context 屏幕上下文.
     * 
     * @return 屏幕的宽度.
     */
    public static int getScreenWidth( final Context context )
    {
        initMetrics( context );

        return metrics.widthPixels;
    }

    /*
     * 像素转sp.
     * 
     * @param context the device's context.
     * 
     * @param pixelValue the px value.
     * 
     * @return the sp int value.
     */
    public static int pxToSp( final Context context, final float pixelValue )
    {
        initMetrics( context );

        // scaledDensity includes the user's font scale, so sp results differ from dp ones when
        // that scale is not 1.
        return (int) ( pixelValue / metrics.scaledDensity + 0.5f );
    }

    /*
     * sp转像素.
     * 
     * @param context the device's context.
     * 
     * @param spValue the sp value.
     * 
     * @return the px value.
     */
    public static int spToPx( final Context context, final float spValue )
    {
        initMetrics( context );

        return (int) ( spValue * metrics.scaledDensity + 0.5f );
    }

    /**
     * 初始化数值.
     *
     * @param context 上下文
     */
    private static synchronized void initMetrics( final Context context )
    {

        // Re-read on every call so metrics that change with the configuration are picked up.
        metrics = context.getResources().getDisplayMetrics();
    }
}
