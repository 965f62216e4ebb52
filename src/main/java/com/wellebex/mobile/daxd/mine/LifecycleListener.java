/*
 * Declares two no-argument callbacks, onShow and onHide, with no return values.
 */
package com.wellebex.mobile.daxd.mine;

public interface LifecycleListener {
    void onShow();
    void onHide();

}
