/*
 * Exercises the real-name wizard and the profile screens, checking both what the screens show and,
 * through reflection, what the server's user record holds afterwards. Tests either register a
 * fresh user in the server store or use 13800000000, whose profile the server already fills. Each
 * logs in and opens the Mine tab, then reaches BnPrefectInfoActivity directly by tab index, or a
 * profile screen through 我的资料. Gestures are synthetic: list popups through performItemClick, area
 * wheels through touch drags sized from the wheel's own itemHeight, and contact picking through a
 * ContentProvider registered under the contacts authority. The info field couples profile() and
 * reopen(), which reuses the 我的资料 screen that profile() opened last.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.followNext;
import static com.wellebex.mobile.daxd.AppDriver.settle;
import static com.wellebex.mobile.daxd.AppDriver.texts;
import static com.wellebex.mobile.daxd.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellebex.mobile.daxd.ui.BnPrefectInfoActivity;
import com.wellebex.mobile.daxd.ui.MainActivity;
import com.wellebex.yr.universal.library.widget.HSTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Issue 4: real-name wizard (jobs 16, 17, 38) and profile (jobs 20, 21, 22). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the area wheels measure their rows from real text bounds
public class ProfileTest {
    /**
     * newUser() registers this number with an empty profile; the other tests use 13800000000,
     * whose data is already filled.
     */
    private static final String NEW_USER = "13800000009";
    private AppDriver driver;
    /** The 我的资料 screen opened last by profile(). */
    private Activity info;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** A registered, active user not yet real-named. */
    private void newUser() throws Exception {
        Object store = driver.server.getStore();
        // Reflection reaches the store's non-public user(mobile, password, flag) method; the
        // password matches the one mine() logs in with.
        Method m = store.getClass().getDeclaredMethod("user", String.class, String.class, boolean.class);
        m.setAccessible(true);
        m.invoke(store, NEW_USER, "abc12345", true);
    }

    /** A field of the stand-in's user record. */
    private Object held(String mobile, String field) throws Exception {
        // Fields are read by name, so a renamed field on the record makes the test throw
        // NoSuchFieldException rather than fail an assert.
        Object u = driver.user(mobile);
        Field f = u.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(u);
    }

    /** Logs in and opens the Mine tab. */
    private static Activity mine(String mobile) throws Exception {
        AppDriver.login(mobile, "abc12345");
        // Drains every activity that login started, so a later followNext sees only activities
        // opened after MainActivity.
        while (followNext() != null) {
        }
        Activity main = AppDriver.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(1000);
        HSTabLayout tabs = main.findViewById(R.id.tabs_main);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        settle(800);
        return main;
    }

    /** Mine → 我的资料 → one of its entries. */
    private Activity profile(String mobile, int entry) throws Exception {
        Activity main = mine(mobile);
        main.findViewById(R.id.btn_info).performClick();
        // Kept in the field so reopen() can reach 我的资料 again after a sub-screen is finished.
        info = followNext();
        settle(1500);
        info.findViewById(entry).performClick();
        Activity screen = followNext();
        settle(1500);
        return screen;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle(800);
    }

    /** Picks row {@code row} of the list popup shown last. */
    private static void pickRow(Activity a, int row) {
        ListView list = a.findViewById(R.id.cp_list_item);
        // The row index is passed as both position and id; the list is looked up on the activity,
        // so the popup's list must be reachable from it.
        list.performItemClick(list.getChildAt(row), row, row);
        settle(800);
    }

    /** Drags a wheel of the shown picker by {@code rows} rows, as a finger would. */
    private static void spin(Activity a, int wheelId, int rows) throws Exception {
        View wheel = a.findViewById(wheelId);
        // Reading the wheel's row height lets a drag span exactly whole rows; rows 3 with a
        // 40-pixel row moves the finger 120 pixels up.
        Field f = wheel.getClass().getDeclaredField("itemHeight"); // one row
        f.setAccessible(true);
        float h = (Float) f.get(wheel);
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - rows * h, 0));
        // The finger stays put until t + 1000 before lifting, so the release is slow and ends as a
        // drag rather than a fling that would carry the wheel past the intended row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - rows * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - rows * h, 0));
        settle(800);
    }

    /**
     * Text of the newest toast, or null when none has been shown.
     */
    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** Closes the screen and opens the same entry of 我的资料 (reloaded by the save) again. */
    private List<String> reopen(Activity screen, int entry) throws Exception {
        // Finishing the sub-screen returns to info, whose entry then opens a fresh screen built
        // from what the server now holds.
        screen.finish();
        info.findViewById(entry).performClick();
        Activity again = followNext();
        settle(1000);
        return texts(again);
    }

    /** The phone book (the contacts provider): one phone row for any picked Uri. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The data1 number is stored with country code and dashes; it later shows masked as
            // 139*****004, so the app reduces it to the plain 11 digits.
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1"});
            c.addRow(new Object[]{"孙七", "+86 139-0000-0004"});
            return c;
        }
    }

    /**
     * Opens the wizard at a step without going through Mine; the tests use 1 for face, 2 for the
     * bank card form and 3 for the borrower step.
     */
    private static Activity wizard(int tab) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BnPrefectInfoActivity.class)
                .putExtra(BnPrefectInfoActivity.FRAGMENT_INDEX_EXTRA, tab);
        Activity w = AppDriver.start(BnPrefectInfoActivity.class, i);
        settle(1000);
        return w;
    }

    private static boolean tabEnabled(Activity wizard, int tab) {
        // A tab's enabled state tells whether its step has been unlocked by the one before.
        return ((ViewGroup) wizard.findViewById(R.id.tabs)).getChildAt(tab).isEnabled();
    }

    /**
     * Consumes the oldest queued started activity, so calling it also clears one entry from the
     * queue.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Job 16: Mine → 实名认证 opens the wizard; the ID-card licence is refused, so no scan starts. */
    @Test
    public void idCardStepFromMineEndsOnTheLicenceRefusal() throws Exception {
        newUser();
        Activity main = mine(NEW_USER);
        assertTrue(texts(main).contains("去认证"));
        click(main, R.id.btn_cards);
        // The cards entry opens the same wizard, checked through the queued intent without
        // following it.
        assertEquals(BnPrefectInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.btn_auth);
        Activity wizard = followNext();
        settle(1500);
        assertEquals(BnPrefectInfoActivity.class, wizard.getClass());
        assertTrue(texts(wizard).toString(), texts(wizard).containsAll(List.of("实名认证", "身份证", "下一步")));
        // Clears the queue so the null check below concerns only the ID-card click.
        nextStarted();
        click(wizard, R.id.id_card_front);
        settle(1500);
        assertNull(nextStarted());
        // With the scan refused, submit stays disabled, the face tab stays locked and the server
        // keeps an empty ID number.
        assertFalse(wizard.findViewById(R.id.id_card_submit).isEnabled());
        assertFalse(tabEnabled(wizard, 1));
        assertEquals("", held(NEW_USER, "idNo"));
    }

    /** Job 17: the face step's licence is refused too, so liveness never starts and the card tab stays locked. */
    @Test
    public void faceStepEndsOnTheLicenceRefusal() throws Exception {
        newUser();
        mine(NEW_USER);
        Activity wizard = wizard(1);
        assertTrue(texts(wizard).toString(), texts(wizard).contains("开始人脸识别"));
        // Clears the queue so the null check concerns only the face detection click.
        nextStarted();
        click(wizard, R.id.bt_faceDetect);
        settle(1500);
        assertNull(nextStarted());
        assertFalse(tabEnabled(wizard, 2));
        assertEquals("", held(NEW_USER, "faceUrl"));
        // the card step behind it shows its form
        assertTrue(texts(wizard(2)).containsAll(List.of("开户银行", "持卡人", "获取验证码")));
    }

    /** Job 38: the borrower step (opened at tab 3, as respcode 4002017 does) saves and closes the wizard. */
    @Test
    public void borrowerStepSavesAndClosesTheWizard() throws Exception {
        newUser();
        mine(NEW_USER);
        Activity wizard = wizard(3);
        click(wizard, R.id.borrower_submit);
        // Validation runs in order: marriage status is checked before any other field, the address
        // last.
        assertEquals("请选择婚姻状况", toast());
        click(wizard, R.id.borrower_marriage);
        // Row 1 of the marriage popup.
        pickRow(wizard, 1);
        type(wizard.findViewById(R.id.borrower_work_unit), "宁波某贸易有限公司");
        type(wizard.findViewById(R.id.borrower_relation_name), "赵六");
        type(wizard.findViewById(R.id.borrower_relation_phone), "13900000003");
        click(wizard, R.id.borrower_area);
        // Three rows on the province wheel, then one each on city and district, select 浙江省宁波市江北区,
        // which the server stores as 330205.
        spin(wizard, R.id.wheel_first, 3);
        spin(wizard, R.id.wheel_second, 1);
        spin(wizard, R.id.wheel_thrid, 1);
        click(wizard, R.id.btn_picker_confirm);
        assertTrue(texts(wizard).contains("浙江省宁波市江北区"));
        click(wizard, R.id.borrower_submit);
        assertEquals("请填写居住地址", toast());
        type(wizard.findViewById(R.id.borrower_address), "江北大道8号");
        click(wizard, R.id.borrower_submit);
        settle(1500);
        assertTrue(wizard.isFinishing());
        assertEquals("宁波某贸易有限公司", held(NEW_USER, "workUnit"));
        assertEquals("330205", held(NEW_USER, "districtCode"));
        assertEquals("江北大道8号", held(NEW_USER, "recentlyAddress"));
        // The relation's name and phone are saved as exactly one contact.
        assertEquals(1, ((List<?>) held(NEW_USER, "contacts")).size());
    }

    /** Job 20: 基本信息 shows the stand-in's data; sex, spouse, region, type and address save and show again. */
    @Test
    public void baseInfoSavesSexSpouseAndRegionAndShowsThemAgain() throws Exception {
        Activity base = profile("13800000000", R.id.mine_info_vh_desc_iv);
        // The name shows masked; the marriage status starts as 未婚, so the spouse section is
        // hidden.
        assertTrue(texts(base).toString(), texts(base).containsAll(List.of("男", "广东省深圳市南山区", "未婚", "受薪人士", "**三")));
        assertFalse(base.findViewById(R.id.relation_layout_fb).isShown());
        click(base, R.id.sex_view_fb);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_female_gender).performClick();
        click(base, R.id.marriage_view_fb);
        // Row 1 selects 已婚, which reveals the spouse fields; the server stores it as "1".
        pickRow(base, 1);
        assertTrue(base.findViewById(R.id.relation_layout_fb).isShown());
        click(base, R.id.region_view_fb);
        spin(base, R.id.wheel_first, 3);
        spin(base, R.id.wheel_second, 1);
        spin(base, R.id.wheel_thrid, 1);
        click(base, R.id.btn_picker_confirm);
        click(base, R.id.usertype_view_fb);
        // One row on the type wheel moves from 受薪人士 to 自雇人士.
        spin(base, R.id.wheel_first, 1);
        click(base, R.id.btn_picker_confirm);
        type(base.findViewById(R.id.address_edit_fb), "江北大道8号");
        type(base.findViewById(R.id.relation_name_edit_fb), "李娜");
        type(base.findViewById(R.id.relation_id_no_edit_fb), "330205199203034527");
        type(base.findViewById(R.id.relation_phone_edit_fb), "13900000009");
        click(base, R.id.relation_region_view_fb);
        // The spouse's region is confirmed at the picker's starting position, without spinning.
        click(base, R.id.btn_picker_confirm);
        type(base.findViewById(R.id.relation_address_edit_fb), "江北大道8号");
        click(base, R.id.sbtn_completion_fb);
        settle(1500);
        assertEquals("保存成功", toast());
        assertEquals("1", held("13800000000", "marriageStatus"));
        assertEquals("330205", held("13800000000", "districtCode"));
        List<String> again = reopen(base, R.id.mine_info_vh_desc_iv);
        // The spouse's name and phone come back masked, as the preset contact does.
        assertTrue(again.toString(), again.containsAll(
                List.of("女", "已婚", "浙江省宁波市江北区", "自雇人士", "江北大道8号", "**娜", "139*****009")));
    }

    /** Job 20's checks: a 17-character ID number gets the format message and nothing is saved. */
    @Test
    public void baseInfoRefusesA17CharacterIdNumber() throws Exception {
        newUser();
        Activity base = profile(NEW_USER, R.id.mine_info_vh_desc_iv);
        type(base.findViewById(R.id.username_edit_fb), "王芳");
        // Seventeen characters, one short of the format the screen demands.
        type(base.findViewById(R.id.id_no_edit_fb), "33020519920303452");
        click(base, R.id.sbtn_completion_fb);
        settle(1000);
        assertEquals("身份证号格式不符", toast());
        // Nothing is saved, not even the valid name typed alongside.
        assertEquals("", held(NEW_USER, "idNo"));
        assertEquals("", held(NEW_USER, "userName"));
    }

    /** Job 21: MineInfo → 工作信息; employer, phone, region and address save and show again; a 6-digit phone is refused. */
    @Test
    public void workInfoSavesAndShowsAgain() throws Exception {
        Activity work = profile("13800000000", R.id.mine_info_work_desc_iv);
        assertTrue(texts(work).toString(), texts(work).contains("深圳某科技有限公司"));
        // A six-digit phone is refused on saving, before anything reaches the server.
        type(work.findViewById(R.id.work_info_phone), "874001");
        click(work, R.id.title2_view);
        assertEquals("固定电话格式不符", toast());
        type(work.findViewById(R.id.work_info_unit), "宁波某贸易有限公司");
        type(work.findViewById(R.id.work_info_phone), "057487001234");
        type(work.findViewById(R.id.work_info_address_detail), "江北大道9号");
        click(work, R.id.user_area);
        // Province moved 3 rows and city 1, with the district left where it starts, gives
        // 浙江省宁波市海曙区, code 330203.
        spin(work, R.id.wheel_first, 3);
        spin(work, R.id.wheel_second, 1);
        click(work, R.id.btn_picker_confirm);
        click(work, R.id.title2_view);
        settle(1500);
        assertEquals("保存成功", toast());
        assertEquals("057487001234", held("13800000000", "workPhone"));
        assertEquals("330203", held("13800000000", "workDistrictCode"));
        List<String> again = reopen(work, R.id.mine_info_work_desc_iv);
        assertTrue(again.toString(), again.containsAll(
                List.of("宁波某贸易有限公司", "057487001234", "江北大道9号", "浙江省宁波市海曙区")));
    }

    /** Job 22: one contact typed, one picked from the phone book, both saved and shown; a one-character name is refused. */
    @Test
    public void contactsTypedAndPickedSaveAndShowAgain() throws Exception {
        // Registers PhoneBook under the contacts authority, so the app's query on the picked
        // contact reaches it.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        Activity con = profile("13800000000", R.id.mine_info_contact_desc_iv);
        assertTrue(texts(con).toString(), texts(con).containsAll(List.of("朋友", "同事", "**四", "139*****001")));
        type(con.findViewById(R.id.contact_name_1), "赵");
        type(con.findViewById(R.id.contact_telephone_1), "13900000003");
        click(con, R.id.title2_view);
        // A one-character name is refused before saving.
        assertEquals("联系人一姓名格式不符,必须为中文字符且大于2个字符", toast());
        type(con.findViewById(R.id.contact_name_1), "赵六");
        click(con, R.id.contact_pick_2);
        // The pick button must launch ACTION_PICK for a result rather than read contacts itself.
        ShadowActivity.IntentForResult pick = shadowOf(con).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The returned URI is only a well-formed contacts phone URI; PhoneBook ignores it and
        // answers 孙七's row.
        shadowOf(con).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/7")));
        settle(500);
        click(con, R.id.title2_view);
        settle(1500);
        assertEquals("保存成功", toast());
        List<String> again = reopen(con, R.id.mine_info_contact_desc_iv);
        assertTrue(again.toString(), again.containsAll(
                List.of("**六", "139*****003", "**七", "139*****004")));
    }
}
