/*
 * Callbacks a GridSipEditText sends its owner: forwarded keyboard events, plus onInputComplete
 * when the last cell fills.
 */
package com.lorvatix.mobile.sipedit.grid;

public interface GridSipEditTextDelegator {
    void afterClickDown(GridSipEditText sipEdit);

    void afterKeyboardHidden(GridSipEditText sipEdit, int precheckResult);

    void beforeKeyboardShow(GridSipEditText sipEdit, int precheckResult);

    void onInputComplete(GridSipEditText sipEdit);
}
