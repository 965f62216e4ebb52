package com.wellebex.mobile.daxd.event.contract;

/**
 * function: 标记接口
 */

public interface ActionContract {

}
