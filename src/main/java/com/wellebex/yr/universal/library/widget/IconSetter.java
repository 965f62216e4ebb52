package com.wellebex.yr.universal.library.widget;

import android.graphics.drawable.Drawable;

/**
 * Puts an icon left of the button text and pads both sides so that icon and text sit together in
 * the middle. It runs posted, because the padding needs the button's width.
 */
class IconSetter implements Runnable
{
    IconSetter( HSButton button, int drawableRes )
    {
        this.button = button;
        this.drawableRes = drawableRes;
    }

    @Override
    public void run()
    {
        Drawable icon = button.getResources().getDrawable( drawableRes );
        icon.setBounds( 0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight() );
        float textWidth = button.getPaint().measureText( button.getText().toString() );
        int contentWidth = icon.getIntrinsicWidth() + button.getCompoundDrawablePadding() + (int) textWidth;
        int side = Math.max( 0, ( button.getWidth() - contentWidth ) / 2 );
        button.setCompoundDrawables( icon, null, null, null );
        if ( button.getWidth() > 0 )
        {
            button.setPadding( side, button.getPaddingTop(), side, button.getPaddingBottom() );
        }
    }

    final HSButton button;
    final int drawableRes;
}
