/*
 * Shows and hides the soft keyboard through one shared instance whose weakly held activity is
 * replaced on every getInstance call. Hide and show requests post small Runnable tasks to a
 * Handler with zero delay, so they run after the current message finishes. The focus variant reads
 * the focused view only when its task runs, and then posts a second task to show the keyboard.
 */
package com.wellebex.yr.universal.library.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

public class KeyboardHelper
{
    @SuppressLint("WrongConstant")
    private KeyboardHelper()
    {
        // The activity must already be set, which getInstance does before constructing; the
        // manager is taken from the first activity only.
        inputMethodManager = (InputMethodManager) activity.get()
                .getSystemService( Context.INPUT_METHOD_SERVICE );
    }

    public static KeyboardHelper getInstance( Activity aActivity )
    {
        // Every call replaces the shared activity that the focus task and hideKeyboardFromWindow
        // use. It is held weakly, so a finished activity is not kept alive by the singleton.
        activity = new WeakReference<Activity>( aActivity );
        if ( instance == null )
        {
            instance = new KeyboardHelper();
        }

        return instance;
    }

    public void hideKeyboard( final View aInputDevice )
    {
        if ( aInputDevice != null )
        {
            aInputDevice.clearFocus();

            // Focus is cleared first, then the hiding is posted rather than done at once.
            new Handler().postDelayed( new HideKeyboardTask( this, aInputDevice ), 0 );
        }
    }

    public void hideKeyboardFromWindow()
    {
        View view = activity.get().getWindow().peekDecorView();
        if ( view != null )
        {
            InputMethodManager imm = (InputMethodManager) activity.get()
                    .getSystemService( Context.INPUT_METHOD_SERVICE );
            imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
        }
    }

    public void showKeyboard( final View aInputDevice )
    {
        // new Handler() uses the calling thread's Looper, so these methods must be called on a
        // thread that has one, usually the main thread.
        new Handler().postDelayed( new ShowKeyboardTask( this, aInputDevice ), 0 );
    }

    public void showKeyboardForFocus()
    {
        new Handler().postDelayed( new ShowFocusKeyboardTask( this ), 0 );
    }

    static WeakReference<Activity> activity;

    private static KeyboardHelper instance = null;

    InputMethodManager inputMethodManager;
}
