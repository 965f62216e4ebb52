/*
 * Adds an empty-state message and a call to show loaded content to BaseView.
 */
package com.wellebex.mobile.daxd.callback;

public interface ContentView extends BaseView {
    void showEmptyMessage(String msg);

    void showContent();
}
