package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.view.picker.OptionPicker;

class MainCardSignPromptCallback implements OptionPicker.OnItemSelectedListener {
    final BindCardMessageHandler host;
    final boolean[] clicked;

    MainCardSignPromptCallback(BindCardMessageHandler host1, boolean[] clickArray) {
        this.host = host1;
        this.clicked = clickArray;
    }

    @Override
    public void onItemSelected(Object item, int position) {
        // Only the first option starts signing, and only when the bind response has a card number.
        // clicked is a shared array, so resetting clicked[0] is visible to the handler that
        // created this callback.
        if (position == 0 && host.activity.bindCardResponse != null && (!TextUtils.isEmpty(host.activity.bindCardResponse.getCardNo()))) {
            host.activity.handleBindResult(host.activity.bindCardResponse, host.activity.bindCardResponse.getCardNo());

            clicked[0] = false;
        }
    }
}
