/*
 * Robolectric tests that drive the app's information screens against the server that AppDriver
 * runs: the notice and message center, the help center, customer service, the about screen with
 * its web pages, and the backend-address screen. Each test gets a new AppDriver in setUp, which
 * also applies the theme the web screens read, and tearDown closes it. Screens are started with
 * AppDriver.start or reached with followNext, and queued work is run forward with settle.
 * Assertions read the texts on screen, the intents and web-view loads that Robolectric's shadows
 * record, and pages fetched straight from the server.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.followNext;
import static com.wellebex.mobile.daxd.AppDriver.clickRow;
import static com.wellebex.mobile.daxd.AppDriver.settle;
import static com.wellebex.mobile.daxd.AppDriver.findText;
import static com.wellebex.mobile.daxd.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.yr.universal.library.g.ThemeResolver;
import com.wellebex.mobile.daxd.ui.AboutActivity;
import com.wellebex.mobile.daxd.ui.CustomerServiceActivity;
import com.wellebex.mobile.daxd.ui.GuideActivity;
import com.wellebex.mobile.daxd.ui.HelpCenterActivity;
import com.wellebex.mobile.daxd.ui.LoadVersionActivity;
import com.wellebex.mobile.daxd.ui.MainActivity;
import com.wellebex.mobile.daxd.ui.SplashActivity;
import com.wellebex.mobile.daxd.ui.WebActivity;
import com.wellebex.mobile.daxd.ui.NoticeDetailActivity;
import com.wellebex.mobile.daxd.ui.SettingMsgCenterActivity;
import com.wellebex.mobile.daxd.widget.SlideView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 10: notices and messages, help center, customer service, about and web pages, backend switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class InfoTest {
    /**
     * A new driver is made for every test; tests reach its server and that server's store through
     * it.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // the theme the splash records on every start (the web screens read its status bar colour)
        ThemeResolver.applyTheme(RuntimeEnvironment.getApplication(), R.style.AppTheme, R.color.theme_red);
    }

    @After
    public void tearDown() {
        // Closes the driver made in setUp, so each test starts from its own driver.
        driver.close();
    }

    /**
     * Starts the main screen on its home page through the NAVIGATE_TAG extra, then lets a second
     * of queued work run before callers read its views.
     */
    private static Activity home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("NAVIGATE_TAG", "HOME");
        Activity main = AppDriver.start(MainActivity.class, intent);
        settle(1000);
        return main;
    }

    private static ListView noticeList(Activity a) {
        return a.findViewById(R.id.notice_list);
    }

    /**
     * Sends a down and an up at the same x, 5 pixels from the top and 50 ms apart, so the view
     * sees a tap and not a drag. For example, three quarters of a segment control's width lands in
     * its right half.
     */
    private static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        settle(500);
    }

    @Test
    public void noticesPageAndOpenTheirDetailMessagesTabIsEmpty() throws Exception {
        // reached from the home avatar when logged in
        Activity center = AppDriver.start(SettingMsgCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingMsgCenterActivity.class));
        settle(1500);
        ListView list = noticeList(center);
        // Jumps to the top so the first rows are the laid-out children that texts reads.
        list.setSelection(0);
        settle(300);
        assertTrue(texts(list).toString(), texts(list).contains("系统升级公告"));
        long t = SystemClock.uptimeMillis(); // a row follows a sideways drag
        // A down at x 300 and a move to x 100 make a 200-pixel drag to the left, which must leave
        // the first row's SlideView in its start-scroll state.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 5, 0));
        assertEquals(SlideView.SLIDE_STATUS_START_SCROLL, ((SlideView) list.getChildAt(0)).getCurrentStatus());
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 5, 0));
        // Row count before paging; a touch-scroll state plus a jump to the last row must make the
        // list load more, so the count has to grow.
        int first = list.getAdapter().getCount();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.setSelection(first - 1);
        settle(1500);
        assertTrue(first + " -> " + list.getAdapter().getCount(), list.getAdapter().getCount() > first);
        list.setSelection(0);
        settle(300);

        // clickRow returns false when no row shows that text, which fails the assertion.
        assertTrue(clickRow(list, "还款提醒"));
        Activity detail = followNext();
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        List<String> seen = texts(detail);
        assertTrue(seen.toString(), seen.contains("请在还款日前确保还款银行卡余额充足，避免产生逾期费用。"));

        // The right half of the segment control is the messages tab, which must show the
        // empty-messages text for this user.
        View segments = center.findViewById(R.id.segment_control);
        tap(segments, segments.getWidth() * 0.75f);
        assertTrue(texts(center).toString(), texts(center).contains("您还没有消息哦~"));

        // The home screen's notice card must lead to a screen listing the same notice.
        home().findViewById(R.id.home_notice_card).performClick();
        seen = texts(followNext());
        assertTrue(seen.toString(), seen.contains("系统升级公告"));
    }
    private static Activity about() {
        return AppDriver.start(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
    }

    /**
     * Reads a page from the server as UTF-8 so a test can check the content behind a URL the web
     * view loaded. An error status makes getInputStream throw, which fails the test.
     */
    private static String fetch(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The message the screen's loading dialog shows (a toast). */
    private static String shown() {
        // Lets queued work run first so the toast is posted; String.valueOf turns a missing toast
        // into the text "null", so a later contains check fails instead of throwing.
        settle(300);
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpCenterPagesAndOpensAnAnswer() throws Exception {
        about().findViewById(R.id.helpcenter_item).performClick();
        Activity help = followNext();
        assertEquals(HelpCenterActivity.class, help.getClass());
        settle(1500);
        ListView list = help.findViewById(R.id.list_view);
        list.setSelection(0);
        settle(300);
        // Paging works as on the notice list: record the count, report a touch scroll, jump to the
        // last row, and expect more rows.
        assertTrue(texts(list).toString(), texts(list).contains("如何申请借款？"));
        int first = list.getAdapter().getCount();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.setSelection(first - 1);
        settle(1500);
        assertTrue(first + " -> " + list.getAdapter().getCount(), list.getAdapter().getCount() > first);
        list.setSelection(0);
        settle(300);
        // A row further down the first page opens its answer screen, and that screen's texts must
        // include the full answer.
        assertTrue(clickRow(list, "借款多久可以到账？"));
        List<String> seen = texts(followNext());
        assertTrue(seen.toString(), seen.contains("审批通过后，借款一般在 1 个工作日内到达您的收款银行卡。"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void helpCenterWithNoQuestionsShowsNoDataAndRetryReloads() throws Exception {
        // Reaches the store's private helps list by reflection and empties it in place, keeping a
        // copy first, so the help center's first load finds no questions.
        java.lang.reflect.Field f = driver.server.getStore().getClass().getDeclaredField("helps");
        f.setAccessible(true);
        List<Object> helps = (List<Object>) f.get(driver.server.getStore());
        List<Object> kept = new java.util.ArrayList<>(helps);
        helps.clear();
        Activity help = AppDriver.start(HelpCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelpCenterActivity.class));
        settle(1000);
        assertTrue(texts(help).toString(), texts(help).contains("没有数据~"));
        // The questions go back before retry is pressed, so the reload has rows to show.
        helps.addAll(kept);
        // The no-data label may not carry the click itself, so the loop walks up its parents to
        // the first view that has a click listener, and presses that view as the retry button.
        View retry = findText(help.getWindow().getDecorView(), "没有数据~");
        while (!retry.hasOnClickListeners()) {
            retry = (View) retry.getParent();
        }
        retry.performClick();
        settle(1500);
        ((ListView) help.findViewById(R.id.list_view)).setSelection(0);
        settle(300);
        assertTrue(texts(help).toString(), texts(help).contains("如何申请借款？"));
    }

    @Test
    public void customerServiceDialsWithoutDashesAndOpensTheWebsite() throws Exception {
        home().findViewById(R.id.home_service_icon).performClick();
        Activity service = followNext();
        assertEquals(CustomerServiceActivity.class, service.getClass());
        service.findViewById(R.id.itemview_phone).performClick();
        // Reads the next intent the application started; the dial number must be the digits alone,
        // with no dashes.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        service.findViewById(R.id.itemview_website).performClick();
        Activity web = followNext();
        assertEquals(WebActivity.class, web.getClass());
        // The web screen must load the official-website URL from resources, and the server must
        // serve the website page with its title text.
        assertEquals(web.getString(R.string.official_website_url),
                shadowOf(((WebActivity) web).browserLayout.webView).getLastLoadedUrl());
        assertTrue(fetch(UrlConfig.baseUrl + "/page/website.html").contains("官方网站"));
    }

    @Test
    public void aboutOpensAgreementAndPrivacyPagesBackWalksHistory() throws Exception {
        Activity about = about();
        about.findViewById(R.id.platform_item).performClick();
        settle(1000);
        WebActivity web = (WebActivity) followNext();
        // The agreement title must show on the web screen, and the URL it loaded must serve the
        // same title.
        assertTrue(texts(web).toString(), texts(web).contains("用户注册及服务协议"));
        String url = shadowOf(web.browserLayout.webView).getLastLoadedUrl();
        assertTrue(url, fetch(url).contains("用户注册及服务协议"));

        // Two history entries let the shadow web view go back, so back must call goBack exactly
        // once and leave the screen open.
        shadowOf(web.browserLayout.webView).pushEntryToHistory(url);
        shadowOf(web.browserLayout.webView).pushEntryToHistory(UrlConfig.baseUrl + "/page/about.html"); // a link followed
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(web.browserLayout.webView).getGoBackInvocations());

        // The privacy page has no history entries, so back must finish the screen. Its URL must be
        // UrlConfig.privacyPageUrl.
        about.findViewById(R.id.privacy_item).performClick();
        WebActivity privacy = (WebActivity) followNext();
        assertTrue(texts(privacy).toString(), texts(privacy).contains("隐私政策"));
        url = shadowOf(privacy.browserLayout.webView).getLastLoadedUrl();
        assertEquals(UrlConfig.privacyPageUrl, url);
        assertTrue(fetch(url).contains("我们重视您的个人信息保护"));
        privacy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(privacy.isFinishing());

        // Started with no URL extra, the web screen must show its toast saying it could not get
        // the address.
        AppDriver.start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class));
        assertTrue(shown(), shown().contains("获取URL地址失败"));
    }

    @Test
    public void typedBackendHostRestartsAtSplashAndHomeLoadsFromIt() throws Exception {
        about().findViewById(R.id.version_item).performClick();
        Activity env = followNext();
        assertEquals(LoadVersionActivity.class, env.getClass());
        // Confirming with an empty address must show a toast and keep the screen open.
        env.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shown(), shown().contains("地址不能为空"));
        assertFalse(env.isFinishing());

        // The typed host points the app at the driver's own server, given as host and port.
        String host = "localhost:" + driver.server.getPort();
        AppDriver.type(env.findViewById(R.id.edit_text_project_id), host);
        env.findViewById(R.id.btn_confirm).performClick();
        assertTrue(env.isFinishing());
        UrlConfig.init(RuntimeEnvironment.getApplication()); // as the application's start does after a restart
        assertEquals("http://" + host + "/dojson", UrlConfig.baseUrl + UrlConfig.apiPath);
        Activity splash = followNext();
        assertEquals(SplashActivity.class, splash.getClass());
        // Lets the splash's timed hand-off run before following the next screen.
        settle(3500);
        Activity next = followNext();
        // When the splash goes to the guide first, its enter button is pressed to reach the main
        // screen.
        if (next instanceof GuideActivity) {
            next.findViewById(R.id.btn_enter).performClick();
            next = followNext();
        }
        assertEquals(MainActivity.class, next.getClass());
        settle(1500);
        // The notice title on the main screen shows that home loaded its data from the typed host.
        assertTrue(texts(next).toString(), texts(next).contains("系统升级公告"));
    }
}
