package com.wellebex.yr.universal.library.widget;

/**
 * Clears the drawn gesture (selected dots and path) and lets the lock take touches again.
 */
class ResetRunnable implements Runnable
{
    ResetRunnable( GestureLockView lockView )
    {
        view = lockView;
    }

    @Override
    public void run()
    {
        view.selected.clear();
        if ( view.dots != null )
        {
            for ( GestureLockView.Dot dot : view.dots )
            {
                dot.setChecked( false );
            }
        }
        view.path.reset();
        view.touchEnabled = true;
        view.invalidate();
    }

    final GestureLockView view;
}
