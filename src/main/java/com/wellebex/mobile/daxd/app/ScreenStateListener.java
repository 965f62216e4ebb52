/*
 * Receives ScreenReceiver events and records screen-on in HsApplication's static screenOn flag.
 * Screen-off leaves that flag unchanged.
 */
package com.wellebex.mobile.daxd.app;

import com.wellebex.yr.universal.library.receiver.ScreenReceiver;

class ScreenStateListener implements ScreenReceiver.ScreenListener {

    final HsApplication application;

    ScreenStateListener(HsApplication application) {
        this.application = application;
    }

    @Override
    public void onScreenOff() {
        //no-op
    }

    @Override
    public void onScreenOn() {
        HsApplication.screenOn = true;
    }

}
