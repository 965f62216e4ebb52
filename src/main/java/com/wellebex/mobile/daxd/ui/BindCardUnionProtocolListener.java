/*
 * Handles a protocol tap in BindCardUnionActivity by saving the tap's bundle as webBundle and
 * sending query_protocol through cardBinRequester with the protocol's code.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.widget.ProtocolView;

class BindCardUnionProtocolListener implements ProtocolView.OnProtocolClickListener {
    final BindCardUnionActivity activity;

    BindCardUnionProtocolListener(BindCardUnionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProtocolClick(Bundle bundle, ProtocolModel model) {
        // webBundle is set before the request goes out; the request itself carries only the
        // protocol code.
        this.activity.webBundle = bundle;
        this.activity.cardBinRequester.sendRequest("query_protocol", EventMode.EVENT_DATA, this.activity.helper.buildProtocolRequest(model.getProtocolCode()));
    }
}
