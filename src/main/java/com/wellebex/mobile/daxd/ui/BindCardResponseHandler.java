/*
 * Handler callback for BindCardActivity that stores the bind-card query response for codes 999996
 * and 999997 and hides the progress on every message.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Handler;
import android.os.Message;

import com.wellebex.mobile.daxd.bean.response.IsBindCardResponse;

class BindCardResponseHandler implements Handler.Callback {
    final BindCardActivity activity;

    BindCardResponseHandler(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 11101:
            case 11102:
                // 11101 and 11102 store nothing but still reach hideProgress below.
                break;
            case 999996:
            case 999997:
                // Both result codes carry the bind-card query response
                this.activity.bindCardResponse = (IsBindCardResponse) message.obj;
        }

        this.activity.hideProgress();
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
