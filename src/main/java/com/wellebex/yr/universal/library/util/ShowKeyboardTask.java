/*
 * Shows the soft keyboard for a given view with SHOW_FORCED through the helper's
 * InputMethodManager; KeyboardHelper.showKeyboard posts it to run after the current message.
 */
package com.wellebex.yr.universal.library.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable
{
    ShowKeyboardTask( KeyboardHelper keyboardHelper, final View keyboardView )
    {
        owner = keyboardHelper;
        view = keyboardView;
    }

    @Override
    public void run()
    {
        owner.inputMethodManager.showSoftInput( view, InputMethodManager.SHOW_FORCED );
    }

    final KeyboardHelper owner;
    final View view;
}
