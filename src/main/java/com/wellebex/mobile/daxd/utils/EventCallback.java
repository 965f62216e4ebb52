package com.wellebex.mobile.daxd.utils;

import android.content.Context;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

/**
 * 事件回调
 */

public interface EventCallback<T>{
    /**
     * 分发事件
     * @param method 方法
     * @param mode 事件模式
     * @param param 参数
     */
    void dispatchEvent(String method, EventMode mode, T param);

    /**
     * Same as dispatchEvent, but the payload arrives as a String instead of T.
     */
    void dispatchTextEvent(String method, EventMode mode, String param);
    /**
     * 上下文
     */
    Context getContext();
}
