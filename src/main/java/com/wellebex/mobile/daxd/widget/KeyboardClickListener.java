/*
 * Click handler that opens the helper's custom keyboard for the tapped view unless the helper
 * already marks it shown.
 */
package com.wellebex.mobile.daxd.widget;

import android.view.View;

class KeyboardClickListener implements View.OnClickListener{
    final KeyboardHelper helper;
    KeyboardClickListener(KeyboardHelper helper){
        this.helper=helper;
    }
    @Override
    public void onClick(View v) {
        if (!helper.keyboardShown) {
            helper.showKeyboard(v);
        }
    }
}
