/*
 * Handles a protocol tap in BindCardAndYQBActivity by saving the tap's bundle on the activity and
 * sending a query_protocol request built from the tapped protocol's code.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.widget.ProtocolView;

class BindCardAndYQBProtocolListener implements ProtocolView.OnProtocolClickListener {
    final BindCardAndYQBActivity activity;

    BindCardAndYQBProtocolListener(BindCardAndYQBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProtocolClick(Bundle bundle, ProtocolModel model) {
        // The bundle is saved on the activity before the request goes out and is not itself part
        // of the request.
        this.activity.extras = bundle;
        this.activity.eventRequester.sendRequest("query_protocol", EventMode.EVENT_DATA, this.activity.helper.buildProtocolRequest(model.getProtocolCode()));
    }
}
