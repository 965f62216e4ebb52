/*
 * Shows the soft keyboard for whichever view has focus in the activity held by KeyboardHelper,
 * looked up when the task runs rather than when it is posted.
 */
package com.wellebex.yr.universal.library.util;

import android.view.View;

class ShowFocusKeyboardTask implements Runnable
{
    ShowFocusKeyboardTask( KeyboardHelper keyboardHelper )
    {
        owner = keyboardHelper;
    }

    @Override
    public void run()
    {
        View view = KeyboardHelper.activity.get().getWindow().getCurrentFocus();

        owner.showKeyboard( view );
    }

    final KeyboardHelper owner;
}
