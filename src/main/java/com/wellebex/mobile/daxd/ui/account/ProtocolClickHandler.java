/*
 * Saves the click's bundle on the BankCardBindFragment and then sends a "query_protocol" request
 * built from the clicked item's protocol code.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Bundle;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.widget.ProtocolView;

class ProtocolClickHandler implements ProtocolView.OnProtocolClickListener {
    ProtocolClickHandler(BankCardBindFragment contact) {
        this.thiz = contact;
    }

    final BankCardBindFragment thiz;

    @Override
    public void onProtocolClick(Bundle bundle, ProtocolModel item) {
        thiz.protocolBundle = bundle;
        thiz.eventService.sendRequest("query_protocol",
                EventMode.EVENT_DATA, thiz.helper.buildProtocolRequest(item.getProtocolCode()));
    }
}
