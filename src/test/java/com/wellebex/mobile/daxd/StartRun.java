/*
 * Drives one full app launch under Robolectric and passes each screen it reaches to show under a
 * numbered label. The splash starts from a launcher intent, and each later screen is the Activity
 * that followNext returns, with settle calls between the steps. The main screen's tabs are reached
 * through the custom views of HSTabLayout tabs. Everything runs inside one AppDriver, which the
 * finally block closes whether or not a step throws.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.followNext;
import static com.wellebex.mobile.daxd.AppDriver.settle;
import static com.wellebex.mobile.daxd.AppDriver.show;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.wellebex.mobile.daxd.ui.SplashActivity;
import com.wellebex.yr.universal.library.widget.HSTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the stand-in server and the app from its launcher, navigating by itself
 * (splash, guide, main with its tabs), printing each screen's texts and writing target/screens/*.png.
 * Not part of the test suite (run it with -Dtest=StartRun).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        // The driver is created before the try block, so finally only closes a driver that was
        // built; if the constructor throws, there is nothing to close.
        AppDriver driver = new AppDriver();
        try {
            // The intent matches a home-screen launch (ACTION_MAIN plus CATEGORY_LAUNCHER) and
            // names SplashActivity explicitly through setClass, so the splash gets the same intent
            // a launcher would send.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
            Activity splash = AppDriver.start(SplashActivity.class, launch);
            show(splash, "1-splash");
            // StartTest's launch helper passes the same 3500 to settle before it calls followNext.
            settle(3500);
            Activity guide = followNext();
            show(guide, "2-guide");
            System.out.println(">> tap the guide's enter button");
            guide.findViewById(R.id.btn_enter).performClick();
            Activity main = followNext();
            settle(2000);
            show(main, "3-main-home");
            // Robolectric's getLatestDialog gives null when no dialog was created, and it can
            // return one that was already dismissed, so both checks come before the decor view is
            // read.
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                System.out.println("== privacy dialog");
                for (String t : AppDriver.texts(privacy.getWindow().getDecorView())) {
                    System.out.println("   " + t);
                }
            }
            // Tab 2 is clicked through the parent of its custom view, while tab 1 is clicked on
            // the custom view itself; StartTest clicks the two tabs the same way.
            HSTabLayout tabs = main.findViewById(R.id.tabs_main);
            System.out.println(">> tap the Mine tab");
            ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
            settle(1000);
            show(main, "4-main-mine");
            System.out.println(">> tap the loan tab (logged out)");
            ((ViewGroup) tabs.getTabAt(1).getCustomView()).performClick();
            settle(500);
            // The null check lets the run end without a fifth screenshot when followNext returns
            // null; otherwise the label uses that Activity's simple class name.
            Activity next = followNext();
            if (next != null) {
                show(next, "5-" + next.getClass().getSimpleName());
            }
        } finally {
            driver.close();
        }
    }
}
