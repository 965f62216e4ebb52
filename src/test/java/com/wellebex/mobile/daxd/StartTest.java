/*
 * Checks the first and second launches of the app under Robolectric, each starting SplashActivity
 * from a launcher intent through the shared launch helper. A new AppDriver is made before each
 * test and closed after it, and within a test each screen is the Activity that followNext returns.
 * The first test expects the guide, then MainActivity with the given home texts, the logged-out
 * text after tab 2, and LoginActivity after tab 1. The second expects a repeat launch to go
 * straight to MainActivity tagged HOME.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.followNext;
import static com.wellebex.mobile.daxd.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellebex.mobile.daxd.ui.GuideActivity;
import com.wellebex.mobile.daxd.ui.LoginActivity;
import com.wellebex.mobile.daxd.ui.MainActivity;
import com.wellebex.mobile.daxd.ui.SplashActivity;
import com.wellebex.yr.universal.library.widget.HSTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 1 (start) and job 2's logged-out home: launcher, splash, guide once, main with its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartTest {
    /**
     * setUp replaces the driver before each test and tearDown closes it after each one.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /**
     * Returns the first screen after the splash. It starts SplashActivity from a launcher intent,
     * discards the Activity that start returns, calls settle(3500) and hands back whatever
     * followNext gives.
     */
    private static Activity launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        AppDriver.start(SplashActivity.class, launch);
        settle(3500);
        return followNext();
    }

    @Test
    public void firstStartShowsGuideThenMainWithServedHomeAndLoggedOutTabs() throws Exception {
        Activity guide = launch();
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.btn_enter).performClick();
        Activity main = followNext();
        assertEquals(MainActivity.class, main.getClass());
        settle(1500);
        List<String> home = AppDriver.texts(main);
        // The whole list's toString is the failure message, so a failed check prints every text
        // that was found on the home screen.
        assertTrue(home.toString(), home.contains("薪易贷"));
        assertTrue(home.toString(), home.contains("系统升级公告"));

        // Tab 2 is clicked on the parent of its custom view, and tab 1 below on the custom view
        // itself.
        HSTabLayout tabs = main.findViewById(R.id.tabs_main);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        settle(500);
        assertTrue(AppDriver.texts(main).contains("未登录"));

        tabs.getTabAt(1).getCustomView().performClick();
        settle(300);
        // While logged out, a click on tab 1 must make LoginActivity the next screen.
        assertEquals(LoginActivity.class, followNext().getClass());
    }

    @Test
    public void secondStartSkipsTheGuide() throws Exception {
        // The first launch's screen is finished before the second launch. Both launches run within
        // one test, and the second must reach MainActivity with NAVIGATE_TAG set to HOME.
        launch().finish();
        Activity next = launch();
        assertEquals(MainActivity.class, next.getClass());
        assertEquals("HOME", next.getIntent().getStringExtra("NAVIGATE_TAG"));
    }
}
