/*
 * Runs as a deferred check for the card screen. If no bind-card response has arrived yet, it
 * clears mainCardSet and starts the ID check through the presenter with the activity's handler.
 */
package com.wellebex.mobile.daxd.ui;

class MineCardDelayedTask implements Runnable {

    MineCardDelayedTask(MineCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // load only if no data is retrieved
        if (activity.bindCardResponse == null) {
            activity.mainCardSet = false;
            activity.presenter.startIdCheck(activity.handler);
        }
    }

    private final MineCardActivity activity;

}
