/*
 * Forwards a protocol link tap to BindBankCardFragment: the given bundle is stored in the
 * fragment's webBundle, then the fragment's card presenter sends a query_protocol request built
 * from the model's protocol code.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Bundle;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.widget.ProtocolView;

class ProtocolCallback implements ProtocolView.OnProtocolClickListener {
    final BindBankCardFragment fragment;

    ProtocolCallback(BindBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProtocolClick(Bundle bundle, ProtocolModel model) {
        fragment.webBundle = bundle;
        fragment.cardPresenter.sendRequest("query_protocol", EventMode.EVENT_DATA,
                fragment.helper.buildProtocolRequest(model.getProtocolCode()));
    }
}
