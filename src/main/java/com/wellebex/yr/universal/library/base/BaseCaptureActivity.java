/*
 * Extends the base activity with a theme and a status bar tint taken from ThemeResolver, and
 * installs a Toolbar as the action bar whenever the layout contains one.
 */
package com.wellebex.yr.universal.library.base;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.g.ThemeResolver;

/**
 * 开启captureActivity基类.
 */
public abstract class BaseCaptureActivity extends BaseAppCompatActivity
{
    protected Toolbar toolbar;

    @Override
    protected int getDefaultTheme()
    {
        // A positive id from ThemeResolver is used; otherwise the base default of 0 leaves the
        // manifest theme.
        int themeRes = ThemeResolver.getDefaultThemeRes( getApplication() );
        if ( themeRes > 0 )
        {
            return themeRes;
        } else
        {
            return super.getDefaultTheme();
        }
    }

    protected abstract boolean isStatusBarTintEnabled();

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Tinting runs after super.onCreate, so the layout is already set.
        if ( isStatusBarTintEnabled() )
        {
            setStatusBarTint(getResources().getDrawable( ThemeResolver.getStatusBarDrawableRes( getApplication() ) ) );
        }
    }

    @Override
    public void setContentView( int layoutResID )
    {
        super.setContentView( layoutResID );
        // The base onCreate calls setContentView, so this lookup runs before initViews; a layout
        // without common_toolbar gets no action bar and no up button.
        toolbar = (Toolbar) findViewById( R.id.common_toolbar );
        if ( toolbar != null )
        {
            setSupportActionBar( toolbar );
            getSupportActionBar().setHomeButtonEnabled( true );
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        }
    }
}
