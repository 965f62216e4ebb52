package com.wellebex.mobile.daxd.constant;

/**
 * Process-wide state. unlocked is false while the gesture lock screen is pending and true once it
 * has been passed.
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();

    public boolean unlocked = true;

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }
}
