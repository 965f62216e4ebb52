/*
 * Counts a ValidateButton down one second per message: each tick subtracts 1000 ms and shows whole
 * seconds plus countdownText. At zero it re-enables the button, shows codeText or retryText, and
 * cancels the timer.
 */
package com.wellebex.mobile.daxd.widget;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final ValidateButton button;

    CountdownHandler(ValidateButton vb) {
        this.button = vb;
    }

    @Override
    public void handleMessage(Message msg) {
        // Example: remainingTime 3000 becomes 2000 and the text reads "2" followed by
        // countdownText.
        button.remainingTime -= 1000;
        String cd = String.valueOf(button.remainingTime / 1000) + button.countdownText;
        button.setText(cd);
        if (button.remainingTime <= 0) {
            button.setEnabled(true);
            if (button.expired) {
                button.setText(button.codeText);
                button.expired = false;
            } else {
                button.setText(button.retryText);
            }
            button.cancelTimer();
        }
    }
}
