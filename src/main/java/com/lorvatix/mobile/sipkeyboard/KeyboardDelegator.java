package com.lorvatix.mobile.sipkeyboard;

/**
 * The edit field that owns a SipKeyBoard. It may veto inserts and deletes.
 */
public interface KeyboardDelegator {
    void onClickDone();

    boolean onDeleteCharacters();

    boolean onInsertCharacters(String text);

    void onKeyboardDismiss();
}
