/*
 * Hides the soft keyboard for a given view's window when posted by KeyboardHelper.hideKeyboard,
 * using the helper's shared InputMethodManager.
 */
package com.wellebex.yr.universal.library.util;

import android.view.View;

class HideKeyboardTask implements Runnable
{
    HideKeyboardTask( KeyboardHelper keyboardHelper, final View keyboardView )
    {
        owner = keyboardHelper;
        view = keyboardView;
    }

    @Override
    public void run()
    {
        owner.inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), 0 );
    }

    final KeyboardHelper owner;
    final View view;
}
