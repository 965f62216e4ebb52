/*
 * Shows the helper's custom keyboard when a bound edit text gains focus while it is hidden; every
 * other case, including gaining focus while it is already shown, hides it.
 */
package com.wellebex.mobile.daxd.widget;

import android.view.View;

class KeyboardFocusListener implements View.OnFocusChangeListener{
    final KeyboardHelper helper;
    KeyboardFocusListener(KeyboardHelper helper){
        this.helper=helper;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !helper.keyboardShown) {
            helper.showKeyboard(v);
        }else {
            helper.hideKeyboard();
        }
    }
}
