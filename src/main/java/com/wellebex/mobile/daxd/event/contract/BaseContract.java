package com.wellebex.mobile.daxd.event.contract;

/**
 * function: 页面基础接口
 */

public interface BaseContract {

}
