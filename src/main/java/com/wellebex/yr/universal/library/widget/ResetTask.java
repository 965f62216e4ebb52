package com.wellebex.yr.universal.library.widget;

import java.util.TimerTask;

/**
 * Timer side of the gesture reset: hands the clearing to the view's UI thread.
 */
class ResetTask extends TimerTask
{
    ResetTask( GestureLockView lockView )
    {
        view = lockView;
    }

    @Override
    public void run()
    {
        view.post( new ResetRunnable( view ) );
    }

    final GestureLockView view;
}
