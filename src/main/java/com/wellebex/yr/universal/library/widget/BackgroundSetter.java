package com.wellebex.yr.universal.library.widget;

/**
 * Makes a circle button's shape round once the button has its size: the corner radius becomes half
 * the height.
 */
class BackgroundSetter implements Runnable
{
    BackgroundSetter( HSButton button, ShapeWrapper shape )
    {
        this.button = button;
        this.shape = shape;
    }

    @Override
    public void run()
    {
        if ( button.getHeight() == 0 )
        {
            // Not laid out yet: try again after the next layout pass.
            button.post( this );
            return;
        }
        shape.setCornerRadius( button.getHeight() / 2f );
        button.invalidate();
    }

    final HSButton button;
    final ShapeWrapper shape;
}
