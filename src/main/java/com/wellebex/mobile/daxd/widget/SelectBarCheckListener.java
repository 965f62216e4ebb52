/*
 * Passes each check change to the bar's own listener first, then restyles the bar. Checked and
 * unchecked each have their own text color and right drawable, and the unchecked pair matches the
 * one SelectBar sets at startup.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.widget.CompoundButton;

class SelectBarCheckListener implements CompoundButton.OnCheckedChangeListener{
    final SelectBar bar;
    final Context context;
    SelectBarCheckListener(SelectBar bar,Context context){
        this.bar=bar;
        this.context=context;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (bar.listener != null){
            bar.listener.onCheckedChanged(buttonView,isChecked);
        }
        if (isChecked){
            bar.setTextColor(context.getResources().getColor(2131100152));
            bar.setCompoundDrawablesWithIntrinsicBounds(0,0,2131623969,0);
        }else{
            bar.setTextColor(context.getResources().getColor(2131099759));
            bar.setCompoundDrawablesWithIntrinsicBounds(0,0,2131623968,0);
        }
    }
}
