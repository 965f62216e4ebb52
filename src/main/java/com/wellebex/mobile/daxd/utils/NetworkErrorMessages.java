/*
 * Maps a Volley error to a Chinese message for the user, based on the HTTP status of the response.
 * The argument must not be null.
 */
package com.wellebex.mobile.daxd.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 接收网络回调错误
 *
 *
 */

public class NetworkErrorMessages {
    public static String getErrorMessage(VolleyError volleyError) {
        String error = "";
        // No response at all is treated as a connection failure.
        if (volleyError.networkResponse == null) {
            // 网络连接异常
            error = "网络连接异常,请在网络连接后重试！~";
        } else {
            switch (volleyError.networkResponse.statusCode) {
                // 404 falls through and shares the 500 message.
                case 404:
                case 500:
                    error = "网络500错误,服务器端程序出错";
                    break;
                case 503:
                    error = "网络503错误,服务器出错";
                    break;
                // Codes 900 to 903 are not standard HTTP statuses; each gets its own transport
                // message.
                case 900:
                    error = "网络传输协议出错";
                    break;
                case 901:
                    error = "连接超时";
                    break;
                case 902:
                    error = "网络中断";
                    break;
                case 903:
                    error = "网络数据流传输出错";
                    break;
                // Any other status, including success codes, gets the generic retry message.
                default:
                    error = "服务在开小差，请稍后再试！";
                    break;
            }
        }
        return error;
    }
}
