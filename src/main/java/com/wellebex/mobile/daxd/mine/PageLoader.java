/*
 * Declares refresh state, show and dismiss, with no count or reset.
 */
package com.wellebex.mobile.daxd.mine;

public interface PageLoader {
    void setRefreshing(boolean refreshing);
    void show();
    void dismiss();
}
