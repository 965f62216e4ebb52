package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.text.SimpleTextWatcher;

class ModifyPhoneTextWatcher extends SimpleTextWatcher {

    final ModifyPhoneSubmitActivity activity;

    ModifyPhoneTextWatcher(ModifyPhoneSubmitActivity activity){
        this.activity = activity;
    }

    /**
     * A disabled SMS button or a set smsSent counts as a code sent. Any edit then clears smsSent, disables submit
     * and resets the button.
     */
    @Override
    public void onChanged(CharSequence s) {
        if (activity.smsSent || !activity.smsButton.isEnabled()) {
            activity.smsSent = false;
            activity.submitButton.setEnabled(false);
            activity.smsButton.resetCountdown();
        }
    }
}
