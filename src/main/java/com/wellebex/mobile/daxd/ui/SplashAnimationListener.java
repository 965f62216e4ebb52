/*
 * Animation listener for the splash screen that, once the animation ends, asks the activity
 * whether the user is logged in and passes the answer to navigateNext; start and repeat are
 * ignored.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.navigateNext(this.activity.isLoggedIn());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
