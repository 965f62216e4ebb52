/*
 * Drives the merchant screens end to end under Robolectric, asserting on the texts each screen
 * shows. Each test opens MainActivity on its home tab, taps the merchant icon and follows the
 * started MerchantListActivity through filters, search, the detail screen with its dial intent,
 * and the city picker. A fresh AppDriver per test supplies the backend and the static helpers, and
 * settle(...) calls separate each action from the reads that depend on it. The location tests
 * grant fine location and enable GPS through the shadow LocationManager. Unless the driver's
 * server already listens on 18080, they start a BackendServer there for the geo lookup and stop it
 * in finally.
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

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wellebex.mobile.daxd.ui.MainActivity;
import com.wellebex.mobile.daxd.ui.MerchantDetailActivity;
import com.wellebex.mobile.daxd.ui.MerchantListActivity;
import com.wellebex.mobile.daxd.widget.SideBar;
import com.wellebex.yr.universal.library.view.banner.BannerAutoLoopLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import java.util.Arrays;
import java.util.List;

/** Issue 9: merchants (list, filters, detail and call), search by name, city picker and location. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MerchantTest {
    /**
     * Created in setUp and closed in tearDown, so no test sees another's server; geoServer reads
     * its server's port to decide whether 18080 is already served.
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

    private static Activity merchantList() throws Exception {
        // The extra selects HOME, and the merchant icon clicked below is looked up on that screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("NAVIGATE_TAG", "HOME");
        Activity main = AppDriver.start(MainActivity.class, intent);
        settle(1000);
        main.findViewById(R.id.home_merchant_icon).performClick();
        // followNext yields the activity the icon click started; the class check fails fast if the
        // icon opened anything else.
        Activity list = followNext();
        assertEquals(MerchantListActivity.class, list.getClass());
        settle(1500);
        return list;
    }

    /**
     * Counts the adapter's items rather than attached children, so it includes rows loaded beyond
     * the screen; the paging check compares two such counts.
     */
    private static int rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.listView);
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void browseMerchantsFilterAndCallOne() throws Exception {
        Activity list = merchantList();
        List<String> seen = texts(list);
        // The default city is 杭州市, so 星河数码专营店, which appears only once 深圳市 is picked in the
        // location test, must be absent.
        assertTrue(seen.toString(), seen.contains("杭州市"));
        assertTrue(seen.toString(), seen.contains("西湖数码广场"));
        assertFalse(seen.toString(), seen.contains("星河数码专营店"));
        int first = rows(list);
        RecyclerView rv = list.findViewById(R.id.listView);
        // Scrolling far past the end must make the adapter grow, which proves more rows were
        // appended rather than the first page reloaded.
        rv.scrollBy(0, 20000);
        settle(1500);
        assertTrue(first + " -> " + rows(list), rows(list) > first);

        // Filters combine: after 西湖区, 湖滨电动车行 is gone, and after 教育培训, 西湖数码广场 is gone as well,
        // while 黄龙教育培训 stays.
        pick(list, R.id.areaBar, "西湖区");
        assertTrue(texts(list).toString(), texts(list).contains("西湖数码广场"));
        assertFalse(texts(list).toString(), texts(list).contains("湖滨电动车行"));
        pick(list, R.id.categoryBar, "教育培训");
        seen = texts(list);
        assertTrue(seen.toString(), seen.contains("黄龙教育培训"));
        assertFalse(seen.toString(), seen.contains("西湖数码广场"));

        // clickItem only scans attached rows, so 之江职业培训 must be on screen in the filtered list,
        // which pick() scrolled back to the top.
        clickItem(list, "之江职业培训");
        Activity detail = followNext();
        assertEquals(MerchantDetailActivity.class, detail.getClass());
        settle(1000);
        seen = texts(detail);
        assertTrue(seen.toString(), seen.contains("0571-87001008"));
        assertTrue(seen.toString(), seen.contains("教育培训"));
        // The detail banner's loop pager holds one page per merchant picture, and this merchant
        // has two.
        androidx.viewpager.widget.ViewPager pager =
                ((com.wellebex.yr.universal.library.view.banner.BannerAutoLoopLayout<?>) detail.findViewById(R.id.picBanner)).getLoopViewPager();
        assertEquals(2, pager.getAdapter().getCount());
        // The call button shows a row labelled with the number; clickRow returns false when no row
        // matches, failing the test.
        detail.findViewById(R.id.callButton).performClick();
        settle(300);
        assertTrue(clickRow(detail.getWindow().getDecorView(), "呼叫 0571-87001008"));
        // The tap must start ACTION_DIAL with a tel: URI of the same number, so the app opens the
        // dialer instead of placing a call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-87001008", dial.getDataString());
    }

    @Test
    public void homeBannerKeepsItsOwnPagesAfterAMerchantDetailShowsItsPictures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("NAVIGATE_TAG", "HOME");
        Activity main = AppDriver.start(MainActivity.class, intent);
        settle(1000);
        // The home pager object is captured before the merchant screens open and read again after
        // they close, so a detail banner that shared or overwrote it would show up as a changed
        // count.
        ViewPager home = ((BannerAutoLoopLayout<?>) main.findViewById(R.id.home_banner)).getLoopViewPager();
        assertEquals(3, home.getAdapter().getCount()); // the stand-in's three home banners
        main.findViewById(R.id.home_merchant_icon).performClick();
        Activity list = followNext();
        settle(1500);
        clickItem(list, "西湖数码广场");
        Activity detail = followNext();
        settle(1000); // the detail's banner now shows the merchant's two pictures
        // Finishing both activities returns to MainActivity; the same ViewPager must still report
        // its own 3 pages, not the detail's 2.
        detail.finish();
        list.finish();
        settle(300);
        assertEquals(3, home.getAdapter().getCount());
    }

    @Test
    public void searchByNameKeepsHistoryNewestFirstAndEmptyJustCloses() throws Exception {
        Activity list = merchantList();
        // A search shows every merchant whose name contains the keyword, here both 培训 merchants,
        // and drops the others.
        search(list, "培训");
        List<String> seen = texts(list);
        assertTrue(seen.toString(), seen.contains("黄龙教育培训") && seen.contains("之江职业培训"));
        assertFalse(seen.toString(), seen.contains("西湖数码广场"));
        search(list, "数码");
        // Repeating 培训 after 数码 must move it to the front of the history rather than add a second
        // entry; each submit closes the search box.
        Activity again = search(list, "培训");
        assertTrue(again.isFinishing());
        list.findViewById(R.id.searchButton).performClick();
        Activity box = followNext();
        seen = texts(box);
        // 培训 sits immediately before 数码 (index + 1), and equal first and last indexes prove it is
        // listed once.
        assertTrue(seen.toString(), seen.indexOf("培训") >= 0 && seen.indexOf("培训") + 1 == seen.indexOf("数码"));
        assertEquals(seen.toString(), seen.indexOf("培训"), seen.lastIndexOf("培训"));
        // The footer click removes the history entries, so 数码 no longer shows.
        box.findViewById(R.id.history_footer).performClick();
        settle(200);
        assertFalse(texts(box).contains("数码"));
        box.findViewById(R.id.search_submit).performClick(); // empty keyword: the search just closes
        settle(500);
        assertTrue(box.isFinishing());
        // The empty submit leaves the earlier 培训 results in place in the list behind the box.
        assertTrue(texts(list).contains("黄龙教育培训"));
    }

    @Test
    public void locationOffersItsCityDeclineKeepsOldAndAzListPicksAnother() throws Exception {
        // geo is null when something already serves 18080; finally then stops only a server this
        // test started.
        BackendServer geo = geoServer();
        try {
            LocationManager lm = gpsOn();
            // The fix is simulated before the list opens, so it is already available when the list
            // asks; the server resolves these coordinates to 深圳市, as the dialog text shows.
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(22.54);
            here.setLongitude(113.93);
            here.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(here);

            Activity list = merchantList();
            settle(1000);
            // getLatestDialog returns the last dialog shown, which must be the city switch offer
            // and still showing.
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer != null && offer.isShowing());
            assertTrue(texts(offer.getWindow().getDecorView()).contains("定位到您在深圳市，是否切换？"));
            System.out.println("offer " + texts(offer.getWindow().getDecorView()));
            // Declining keeps the default 杭州市 and its merchants.
            findText(offer.getWindow().getDecorView(), "取消").performClick();
            settle(500);
            assertTrue(texts(list).contains("杭州市"));
            assertTrue(texts(list).contains("西湖数码广场"));

            list.findViewById(R.id.cityButton).performClick();
            Activity cities = followNext();
            View bar = cities.findViewById(R.id.sideBar);
            // Touching C must scroll the city list so its first visible row carries the C header.
            letter(bar, "C");
            ListView rows = cities.findViewById(R.id.countryLvcountry);
            assertTrue(texts(rows.getChildAt(0)).toString(), texts(rows.getChildAt(0)).contains("C"));
            // S brings 深圳市 into the attached rows, where clickRow can find it.
            letter(bar, "S");
            assertTrue(clickRow(cities.getWindow().getDecorView(), "深圳市"));
            // Picking a city closes the picker and reloads the list for that city, so 深圳市
            // merchants replace 杭州市 ones.
            settle(1500);
            assertTrue(cities.isFinishing());
            List<String> seen = texts(list);
            assertTrue(seen.toString(), seen.contains("深圳市") && seen.contains("星河数码专营店"));
            assertFalse(seen.toString(), seen.contains("西湖数码广场"));
        } finally {
            if (geo != null) {
                geo.stop();
            }
        }
    }

    @Test
    public void acceptingTheLocatedCitySwitchesAndACityWithoutMerchantsShowsNoData() throws Exception {
        BackendServer geo = geoServer();
        try {
            LocationManager lm = gpsOn();
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(23.13);
            here.setLongitude(113.33);
            shadowOf(lm).simulateLocation(here);
            Activity list = merchantList();
            settle(1000);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(texts(offer.getWindow().getDecorView()).contains("定位到您在广州市，是否切换？"));
            // Accepting switches the list to 广州市, the city the server resolves these coordinates
            // to.
            findText(offer.getWindow().getDecorView(), "确定").performClick();
            settle(1500);
            List<String> seen = texts(list);
            assertTrue(seen.toString(), seen.contains("广州市") && seen.contains("优品家电"));
            // The area filter now offers the new city's districts; 天河区 still contains 优品家电.
            pick(list, R.id.areaBar, "天河区");
            assertTrue(texts(list).toString(), texts(list).contains("优品家电"));
        } finally {
            if (geo != null) {
                geo.stop();
            }
        }
        // A new list activity, opened after the geo server stopped, still shows 广州市 merchants, so
        // the accepted city is stored beyond the first list.
        Activity list = merchantList(); // the choice is kept
        assertTrue(texts(list).contains("优品家电"));
        list.findViewById(R.id.cityButton).performClick();
        Activity cities = followNext();
        assertTrue(clickRow(cities.getWindow().getDecorView(), "北京市"));
        settle(1500);
        // 北京市 has no merchants on the server, so the list shows its empty text instead of rows.
        assertTrue(texts(list).toString(), texts(list).contains("没有数据~"));
    }

    @Test
    public void aFixArrivingAfterTheListOpensStillOffersItsCity() throws Exception {
        BackendServer geo = geoServer();
        try {
            LocationManager lm = gpsOn();
            // GPS is enabled but no location has been simulated, so any offer must come from the
            // update sent below, after the list is open.
            merchantList(); // GPS on, but no fix cached yet
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(22.54);
            here.setLongitude(113.93);
            shadowOf(lm).simulateLocation(here);
            settle(1000);
            // dialogTexts gathers texts from the shown dialogs; the offer must appear without
            // reopening the list.
            assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("定位到您在深圳市，是否切换？"));
        } finally {
            if (geo != null) {
                geo.stop();
            }
        }
    }

    /**
     * Starts a stand-in on 18080, where the geo lookup's address is fixed in strings.xml, unless
     * one answers there already.
     */
    private BackendServer geoServer() {
        // The driver's own server on 18080 already answers the geo lookup, so nothing is started
        // and null tells callers there is nothing to stop.
        if (driver.server.getPort() == 18080) {
            return null;
        }
        try {
            // Any exception from building or starting the server, such as the port being taken,
            // leads to null below.
            BackendServer geo = new BackendServer(18080);
            geo.start();
            return geo;
        } catch (Exception busy) {
            return null; // another run's stand-in answers it the same way
        }
    }

    /** Grants fine location and turns GPS on, with no fix cached. */
    private static LocationManager gpsOn() {
        // Granted on the application shadow, so it applies to activities started afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enabling the provider without simulating a location leaves GPS on with no fix, which the
        // late-fix test depends on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    private static Activity search(Activity list, String keyword) throws Exception {
        // Each call opens a new search box from the list, types and submits; the box is returned
        // so callers can check that it finished.
        list.findViewById(R.id.searchButton).performClick();
        Activity box = followNext();
        AppDriver.type(box.findViewById(R.id.edit_search), keyword);
        box.findViewById(R.id.search_submit).performClick();
        // The wait lets results load before the list is scrolled back to position 0, so texts()
        // reads the first rows.
        settle(1200);
        ((RecyclerView) list.findViewById(R.id.listView)).scrollToPosition(0);
        settle(300);
        return box;
    }

    /** Opens a filter bar's popup and picks the entry {@code label}. */
    private static void pick(Activity list, int bar, String label) {
        list.findViewById(bar).performClick();
        settle(300);
        // The latest popup in the whole application is taken as this bar's, which holds only
        // because nothing else opens a popup in between.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(label, clickRow(popup.getContentView(), label));
        // Closing it explicitly leaves no popup over the list once the pick is done.
        popup.dismiss();
        settle(1000);
        ((RecyclerView) list.findViewById(R.id.listView)).scrollToPosition(0);
        settle(300);
    }

    /** Touches a letter on the city list's side bar. */
    private static void letter(View bar, String letter) {
        // Aims at the middle of the letter's slot, taking the bar's height as split evenly among
        // SideBar.LETTERS; with 26 letters on a 520-pixel bar, C (index 2) gives y = 2.5 × 520 /
        // 26 = 50.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf(letter) + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        // A down and an up at the same point make a tap rather than a drag down the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        settle(300);
    }

    /** Taps the merchant row that shows {@code name}. */
    private static void clickItem(Activity list, String name) {
        RecyclerView rv = list.findViewById(R.id.listView);
        // Only attached children are searched, so an off-screen row is reported as missing, with
        // the visible texts in the error.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(name)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in " + texts(rv));
    }
}
