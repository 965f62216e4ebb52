/*
 * Declares refresh state, show and hide, an item count and reset.
 */
package com.wellebex.mobile.daxd.mine;

public interface PageController {
    void setRefreshing(boolean refreshing);
    void show();
    void hide();
    int getCount();
    void reset();
}
