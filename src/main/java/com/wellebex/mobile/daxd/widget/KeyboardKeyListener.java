/*
 * Turns custom keyboard key codes into edits on the focused edit text, inserting or deleting at
 * the selection start, and closes the keyboard on two done codes.
 */
package com.wellebex.mobile.daxd.widget;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;

import com.wellebex.yr.universal.library.widget.HSEditText;

class KeyboardKeyListener implements KeyboardView.OnKeyboardActionListener{
    final KeyboardHelper helper;
    KeyboardKeyListener(KeyboardHelper helper){
        this.helper=helper;
    }
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        View focus=helper.activity.getWindow().getCurrentFocus();
        // getClass() == excludes subclasses, so only a view whose class is exactly HSEditText is
        // edited; otherwise the key is ignored.
        if (focus != null && focus.getClass() == HSEditText.class) {
            HSEditText edixText=(HSEditText)focus;
            Editable editable=edixText.getText();
            int start=edixText.getSelectionStart();
            // -3 hides first and then calls the done listener; -5 below does the same in the
            // opposite order and returns before any insert.
            if (primaryCode == -3){
                //隐藏键盘做出的修改
                helper.hideKeyboard();
                helper.doneListener.onDone();
            }else if (primaryCode == 46){
                // Removes the one character before the cursor; at position 0 nothing happens.
                if (editable != null && start >0){
                    editable.delete(start-1,start);
                }
            }else{
                String str;
                if (primaryCode==158){
                    str=".";
                }else{
                    if (primaryCode==-5){
                        helper.doneListener.onDone();
                        helper.hideKeyboard();
                        return;
                    }
                    // Any other code is cast to a char, so 65 would insert A at the cursor.
                    str=Character.toString((char)primaryCode);
                }
                editable.insert(start,str);
            }
        }

    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
