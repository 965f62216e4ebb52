package com.lorvatix.mobile.sipedit;

/**
 * Receives keyboard events from a SipEditText.
 */
public interface SipEditTextDelegator {
    void afterClickDown(SipEditText sipEdit);

    void afterKeyboardHidden(SipEditText sipEdit, int precheck);

    void beforeKeyboardShow(SipEditText sipEdit, int precheck);
}
