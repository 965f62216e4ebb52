/*
 * Forwards checkbox state changes to the ProtocolView's checked listener and does nothing while
 * none is set; the field is read on each change, so a later setter call takes effect.
 */
package com.wellebex.mobile.daxd.widget;

import android.widget.CompoundButton;

class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProtocolView protocolView;
    ProtocolCheckListener(ProtocolView protocolView){
        this.protocolView=protocolView;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (protocolView.checkedListener != null){
            protocolView.checkedListener.onProtocolChecked(isChecked);
        }
    }
}
