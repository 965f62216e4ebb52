/*
 * Drives the loan products and application screens end to end under Robolectric. Each test gets
 * its own AppDriver, starts screens directly or by tapping views found by their visible text, and
 * moves to each newly started screen with followNext. After submitting, a test reads what the app
 * sent by reflecting into private fields of the server's store: applyRecords, piecesRecords and
 * uploads. The path products → tap → followNext → action_btn reaches the apply screen, and pick
 * turns wheel pickers. For the camera flow, MediaStoreStandIn is registered under the media store
 * authority so the picture row and its file can be written by the test.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.followNext;
import static com.wellebex.mobile.daxd.AppDriver.settle;
import static com.wellebex.mobile.daxd.AppDriver.dialogTexts;
import static com.wellebex.mobile.daxd.AppDriver.texts;
import static com.wellebex.mobile.daxd.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.ui.BnPrefectInfoActivity;
import com.wellebex.mobile.daxd.ui.GoodsDetailsActivity;
import com.wellebex.mobile.daxd.ui.GoodsListActivity;
import com.wellebex.mobile.daxd.ui.LoanApplyActivity;
import com.wellebex.mobile.daxd.ui.LoanApplyConfigActivity;
import com.wellebex.mobile.daxd.ui.LoanApplyNewActivity;
import com.wellebex.mobile.daxd.ui.LoanApplySuccessActivity;
import com.wellebex.mobile.daxd.ui.LoginActivity;
import com.wellebex.mobile.daxd.ui.MainActivity;
import com.wellebex.mobile.daxd.ui.ProductsActivity;
import com.wellebex.mobile.daxd.ui.SetPayPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Issue 6: browse products and their goods (job 3), apply on a goods item with document photos (job 4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ApplyTest {
    /**
     * Replaced before every test; its server's store is what stored() reads back.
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

    /** The device's media store: a camera picture gets a row whose file the camera then writes. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Row counter. The pre-increment in insert means the first insert returns a Uri ending in
         * /1 and the second one ending in /2, so each inserted picture gets its own row and file.
         */
        private int next;

        /**
         * Maps a row Uri to a .jpg in the app's cache directory named after the Uri's last
         * segment, so a row ending in /1 maps to 1.jpg. Both query and the test call it, so the
         * file the test writes is the one the app resolves.
         */
        static File file(Uri row) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), row.getLastPathSegment() + ".jpg");
        }

        @Override public boolean onCreate() { return true; }
        /**
         * The values are ignored; only the new row id matters.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, String.valueOf(++next)); }
        @Override public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
            // Always returns a one-row cursor holding only the DATA column, whatever projection,
            // selection or order was asked for, so resolving the row always yields that row's file
            // path.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {file(uri).getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Finds the shown TextView whose trimmed text equals text, then climbs to the nearest ancestor
     * that has a click listener, because a label inside a row or card usually has none of its own.
     * If no view has a listener, the loop stops at the root and clicks that. It fails with the
     * screen's texts when nothing matches, then settles for 1500 ms.
     */
    private static View tap(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' in " + texts(screen));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle(1500);
        return v;
    }

    /**
     * Depth-first search in child order that returns the first match. Hidden views are skipped
     * through isShown, so a matching label on a hidden page is never chosen.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Logs in with the fixed password, then follows every screen the login opens until followNext
     * returns null, so the next step starts from a settled app.
     */
    private static void login(String mobile) throws Exception {
        AppDriver.login(mobile, "abc12345");
        while (followNext() != null) {
            // the screens the login opens
        }
    }

    /**
     * Opens the products screen directly instead of navigating to it.
     */
    private static Activity products() {
        return AppDriver.start(ProductsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class));
    }

    /** The screen the app started last, not created. */
    private static String started() {
        // Takes the next intent from Robolectric's started-activity queue, which removes it from
        // the queue. Used where the test only checks which screen was launched. It throws
        // NullPointerException if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Products → a product → (its goods list → a goods item) → detail → apply: the screen the apply button opens. */
    private static Activity applyOn(String product, String goods) throws Exception {
        applyTap(product, goods);
        return followNext();
    }

    /**
     * A null goods means the product opens its single goods detail directly, as 薪易贷 does.
     * Otherwise the goods list is tapped first. After action_btn and a 2500 ms settle, the screen
     * the button opened is still unfollowed, so callers can either follow it or check started().
     */
    private static Activity applyTap(String product, String goods) throws Exception {
        Activity screen = products();
        tap(screen, product);
        Activity next = followNext();
        if (goods != null) {
            tap(next, goods);
            next = followNext();
        }
        next.findViewById(R.id.action_btn).performClick();
        settle(2500);
        return next;
    }

    /** Opens the wheel picker of an item, turns it to the given row and confirms. */
    private static void pick(Activity screen, int item, int row) {
        // The 300 ms settle lets the picker appear before wheel_first is looked up in the screen's
        // decor view. The row is a zero-based wheel index: in the cash test, row 2 of term_item
        // shows 12个月. The 800 ms settle lets the form redraw.
        screen.findViewById(item).performClick();
        settle(300);
        View decor = screen.getWindow().getDecorView();
        ((com.wellebex.mobile.daxd.views.wheel.WheelView) decor.findViewById(R.id.wheel_first)).setCurrentItem(row);
        decor.findViewById(R.id.btn_picker_confirm).performClick();
        settle(800);
    }

    private static String toast() {
        // Returns the text "null" when no toast has been shown.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private <T> T stored(String field) throws Exception {
        // getDeclaredField looks only at the store's own class, so a misspelt or inherited field
        // throws NoSuchFieldException. The cast to T is unchecked and fails only when the value is
        // used.
        Field f = driver.server.getStore().getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(driver.server.getStore());
    }

    private static String field(Object o, String name) throws Exception {
        // Stringifies the value so amounts compare as text, such as "5000.00".
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return String.valueOf(f.get(o));
    }

    @Test
    public void productsOpenTheirGoodsListOrTheSingleGoodsDetailWhoseApplyOpensTheApplication() throws Exception {
        // The login comes first because tapping a product while logged out opens the login screen,
        // as the next test shows.
        login("13800000000");
        Activity main = AppDriver.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(1500);
        assertTrue(texts(main).toString(), texts(main).contains("薪易贷"));
        tap(main, "分期购");
        Activity list = followNext();
        assertEquals(GoodsListActivity.class, list.getClass());
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("智能手机", "家用轿车首付分期")));
        tap(list, "智能手机");
        Activity phone = followNext();
        assertEquals(GoodsDetailsActivity.class, phone.getClass());
        assertTrue(texts(phone).toString(), texts(phone).contains("立即分期"));

        // Unlike 分期购, 薪易贷 has no goods list; tapping it opens its detail directly.
        Activity products = products();
        assertTrue(texts(products).toString(), texts(products).containsAll(Arrays.asList("薪易贷", "分期购", "商户贷")));
        tap(products, "薪易贷");
        Activity cash = followNext();
        assertEquals(GoodsDetailsActivity.class, cash.getClass());
        assertTrue(texts(cash).toString(), texts(cash).containsAll(Arrays.asList("现金借款", "立即申请")));
        cash.findViewById(R.id.action_btn).performClick();
        settle(2500);
        assertEquals(LoanApplyActivity.class, followNext().getClass());
    }

    @Test
    public void productNeedsLoginAndApplyRoutesAnIncompleteProfileOrAMissingTradePassword() throws Exception {
        // Without a login, tapping a product leads to LoginActivity.
        tap(products(), "薪易贷");
        assertEquals(LoginActivity.class, followNext().getClass());

        // The two accounts are routed differently by the apply button: 13800000003 to setting a
        // trade password, 13800000002 to completing the profile. Only the launch is checked,
        // through started().
        login("13800000003");
        applyTap("薪易贷", null);
        assertEquals(SetPayPwdActivity.class.getName(), started());
        login("13800000002");
        applyTap("薪易贷", null);
        assertEquals(BnPrefectInfoActivity.class.getName(), started());
    }

    @Test
    public void cashApplicationChecksAmountAndPurposeThenReachesSuccessAndIsHeld() throws Exception {
        login("13800000000");
        Activity apply = applyOn("薪易贷", null);
        assertEquals(LoanApplyActivity.class, apply.getClass());
        List<String> shown = texts(apply);
        // Default term, repayment way and rate, shown before any pick.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("薪易贷", "3个月", "等本等息", "1.25%")));
        // Picking the 12-month term and repayment row 1 changes the shown rate from 1.25% to
        // 1.50%.
        pick(apply, R.id.term_item, 2);
        pick(apply, R.id.return_way, 1);
        shown = texts(apply);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("12个月", "一次性还本付息", "1.50%")));

        // The amount check comes before the purpose check: 60000 fails against the 50000 limit,
        // and only 5000 reaches the empty-purpose toast. No settle is needed because both toasts
        // appear right away.
        type(apply.findViewById(R.id.amount_input), "60000");
        apply.findViewById(R.id.submit).performClick();
        assertEquals("借款金额不能大于最大可借额度50000", toast());
        type(apply.findViewById(R.id.amount_input), "5000");
        apply.findViewById(R.id.submit).performClick();
        assertEquals("借款用途不能为空", toast());

        type(apply.findViewById(R.id.remark_input), "装修");
        apply.findViewById(R.id.submit).performClick();
        settle(2500);
        Activity success = followNext();
        assertEquals(LoanApplySuccessActivity.class, success.getClass());
        assertTrue(texts(success).contains("提交借款申请"));
        // The stored record carries the picks: a term of "12", a repayment type of "1" from wheel
        // row 1, and the amount with two decimals.
        List<Object> held = stored("applyRecords");
        assertEquals("1", field(held.get(0), "productId"));
        assertEquals("5000.00", field(held.get(0), "loanAmount"));
        assertEquals("12", field(held.get(0), "loanDatelimit"));
        assertEquals("1", field(held.get(0), "repaymentType"));

        // the stand-in now holds a pending application for this product
        tap(products(), "薪易贷");
        // With the application held, tapping the same product shows a pending-approval dialog
        // instead of the detail.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("您有正在审批中的申请，请联系客服。"));
    }

    @Test
    public void instalmentApplicationNeedsTheRequiredPhotoWhichIsTakenCompressedAndUploaded() throws Exception {
        // The app's media store insert and query now go to MediaStoreStandIn, and external storage
        // is reported as mounted before the photo flow runs.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login("13800000000");
        Activity apply = applyOn("分期购", "智能手机");
        assertEquals(LoanApplyNewActivity.class, apply.getClass());
        // The default 20% down payment splits a price of 3999.00 into 799.80 down and 3199.20
        // financed. Picking row 1 (30%) gives 1199.70 and 2799.30.
        assertTrue(texts(apply).toString(), texts(apply).containsAll(Arrays.asList("20%", "799.80元", "3199.20元", "0.80%")));
        pick(apply, R.id.dayxd_loan_downpayment, 1);
        assertTrue(texts(apply).toString(), texts(apply).containsAll(Arrays.asList("30%", "1199.70元", "2799.30元")));
        type(apply.findViewById(R.id.tv_loan_apply_hint_input), "买手机");
        apply.findViewById(R.id.dayxd_loan_nextbutton).performClick();
        settle(2000);
        Activity docs = followNext();
        assertEquals(LoanApplyConfigActivity.class, docs.getClass());
        // Submitting without the required photo is refused by a toast, and the screen stays open.
        docs.findViewById(R.id.submit).performClick();
        assertEquals("手持身份证照片不能为空", toast());
        // The back key asks whether to abandon the edit, and answering 否 keeps the screen from
        // finishing.
        docs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(300);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("是否放弃当前编辑？"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否").performClick();
        assertFalse(docs.isFinishing());

        // the user taps the document, picks 拍照 and takes a picture with the device's camera
        GridView grid = docs.findViewById(R.id.gridView);
        // Tapping the first document cell opens a menu whose only choice is 拍照.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle(300);
        ListView choices = docs.getWindow().getDecorView().findViewById(R.id.cp_list_item);
        assertEquals(Arrays.asList("拍照"), texts(choices));
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        settle(300);
        // Robolectric records the camera intent instead of launching a camera. Its EXTRA_OUTPUT is
        // the row Uri from insert, so the test writes a 64×48 JPEG to that row's file and then
        // delivers RESULT_OK.
        ShadowActivity.IntentForResult camera = shadowOf(docs).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = MediaStoreStandIn.file(target);
        BufferedImage shot = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        shot.getGraphics().fillRect(8, 8, 32, 24);
        ImageIO.write(shot, "jpg", picture);
        shadowOf(docs).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle(2000);
        Map<String, byte[]> uploads = stored("uploads");
        // Exactly one upload reaches the store.
        assertEquals(1, uploads.size());
        byte[] jpeg = uploads.values().iterator().next();
        // The first two bytes must be 0xFFD8, the JPEG start-of-image marker, so the uploaded data
        // is JPEG-encoded.
        assertEquals(0xFFD8, ((jpeg[0] & 0xff) << 8) | (jpeg[1] & 0xff));

        docs.findViewById(R.id.submit).performClick();
        settle(2500);
        Activity success = followNext();
        assertEquals(LoanApplySuccessActivity.class, success.getClass());
        assertTrue(texts(success).contains("提交借款申请"));
        List<Object> held = stored("piecesRecords");
        // The financed amount 2799.30 is 70% of 3999.00, matching the 30% pick.
        assertEquals("2", field(held.get(0), "productId"));
        assertEquals("2799.30", field(held.get(0), "applyAmount"));

        // 商户贷 needs no documents: the application goes out from the form, with the amounts it shows
        Activity store = applyOn("商户贷", null);
        // Amount 5000 with wheel row 3 shows 30%: 1500.00 down and 3500.00 financed. The financed
        // 3500.00 is what the store records as loanAmount for product 3.
        type(store.findViewById(R.id.dayxd_loan_amount_new), "5000");
        pick(store, R.id.dayxd_loan_downpayment, 3);
        assertTrue(texts(store).toString(), texts(store).containsAll(Arrays.asList("30%", "1500.00元", "3500.00元")));
        type(store.findViewById(R.id.tv_loan_apply_hint_input), "装修");
        store.findViewById(R.id.dayxd_loan_nextbutton).performClick();
        settle(2500);
        assertEquals(LoanApplySuccessActivity.class, followNext().getClass());
        held = stored("applyRecords");
        assertEquals("3", field(held.get(0), "productId"));
        assertEquals("3500.00", field(held.get(0), "loanAmount"));
    }
}
