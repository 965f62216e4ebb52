/*
 * Robolectric tests of the main screen's loan tab, run against the server and in-memory store that
 * AppDriver holds. They cover the overview amounts, drawing down a loan, scanning a merchant QR
 * code from a gallery picture or a camera frame, and paging through application and loan records
 * down to a loan's contract. Most tests log the seeded user in, open tab 1, follow each started
 * screen with followNext and run queued work with settle. Before a screen loads, tests change
 * store state by reflection through held, setField and addHistory. Afterwards they check both what
 * is shown and the store itself, such as the loans list growing after a drawdown.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.followNext;
import static com.wellebex.mobile.daxd.AppDriver.settle;
import static com.wellebex.mobile.daxd.AppDriver.field;
import static com.wellebex.mobile.daxd.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.smtt.sdk.TbsReaderView;
import com.wellebex.mobile.daxd.constant.StoragePaths;
import com.wellebex.mobile.daxd.ui.CapResultActivity;
import com.wellebex.mobile.daxd.ui.ContractDetailActivity;
import com.wellebex.mobile.daxd.ui.DALoanConfirmActivity;
import com.wellebex.mobile.daxd.ui.DALoanSuccessActivity;
import com.wellebex.mobile.daxd.ui.DaCaptureActivity;
import com.wellebex.mobile.daxd.ui.DaLoanApplyListActivity;
import com.wellebex.mobile.daxd.ui.LoanRecordActivity;
import com.wellebex.mobile.daxd.ui.LoanRecordDetailActivity;
import com.wellebex.mobile.daxd.ui.MainActivity;
import com.wellebex.yr.universal.library.view.qrcode.ScannerView;
import com.wellebex.yr.universal.library.widget.HSLoadMoreListView;
import com.wellebex.yr.universal.library.widget.HSTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Issue 7, the loan tab: overview (23), drawdown (24), merchant QR scan (25), application records (26), loan records, detail and contract (27). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoanTabTest {
    /**
     * A new driver is made for every test; its server's store holds the state that screens read
     * and that tests change.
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

    // helpers

    /** Logs the seeded user in and opens the loan tab of the main screen. */
    private static Activity loanTab() throws Exception {
        AppDriver.login("13800000000", "abc12345"); // the login screen closes back to the main screen
        return tab1(AppDriver.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
    }

    /**
     * Clicks the parent of tab 1's custom view, the tab's own view, as a user's tap on the tab
     * would. It then waits for the tab's loads.
     */
    private static Activity tab1(Activity main) {
        HSTabLayout tabs = main.findViewById(R.id.tabs_main);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        settle(1500);
        return main;
    }

    /**
     * Fails on the first wanted text that is missing, naming it along with the full list of shown
     * texts.
     */
    private static void assertShows(List<String> texts, String... wanted) {
        for (String w : wanted) {
            assertTrue(w + " in " + texts, texts.contains(w));
        }
    }

    /** The first view of a type inside a view. */
    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first in child order and returns null when nothing matches; a view that
        // is not a ViewGroup ends the loop at once.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the screen a view leads to. */
    private static Activity open(Activity from, int id) throws Exception {
        // Clicks the view, takes the screen it started, and waits a second and a half for that
        // screen's loads.
        from.findViewById(id).performClick();
        Activity next = followNext();
        settle(1500);
        return next;
    }

    private static void clickRow(ListView list, int pos) {
        // Builds a row from the adapter instead of using a laid-out child, so any position can be
        // clicked even when it is off screen. The row's item id goes along with the click.
        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
        settle(800);
    }

    /** Drags a list to its end, as a user does to load the next page. */
    private static void scrollToEnd(HSLoadMoreListView list) {
        // Reports a touch scroll, then a visible window of the last five items. For example, with
        // 21 items the first visible item is 16, so the window reaches the end and the list asks
        // for its next page.
        int total = list.getAdapter().getCount();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, total - 5, 5, total);
        settle(1500);
    }

    /** Draws the screen once, as the display does: runs the pager's scroll to the chosen page. */
    private static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Draws the whole decor view onto a bitmap of its size, which runs the draw pass; this
        // relies on the NATIVE graphics mode set on the class.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        settle(300);
    }

    /** Rows of a list, without its load-more footer. */
    private static int rows(ListView list) {
        // For example, 20 rows plus one footer make an adapter count of 21, and this returns 20.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static void setField(Object o, String name, Object v) throws Exception {
        // Only fields declared on the object's own class are found; an inherited name throws
        // NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    /** The stand-in's state (package-private in backend.Store). */
    private Object held(String name) throws Exception {
        return field(driver.server.getStore(), name);
    }

    /** Gives the seeded user n more loans (and n more loan applications) in the stand-in. */
    @SuppressWarnings("unchecked")
    private void addHistory(int n) throws Exception {
        Object store = driver.server.getStore();
        Object user = driver.user("13800000000");
        // Product "1" from the store's products map is used for every added loan.
        Object product = ((Map<String, Object>) held("products")).get("1");
        // Picks the first declared method named createLoan, found by name alone, and the invoke
        // below passes it seven arguments.
        Method create = Arrays.stream(store.getClass().getDeclaredMethods()).filter(m -> m.getName().equals("createLoan")).findFirst().get();
        create.setAccessible(true);
        List<Object> applies = (List<Object>) held("applyRecords");
        // Each added application is a field-by-field copy of the first seeded one, made with its
        // no-argument constructor. The copies share any field objects with the seed.
        Object seed = applies.get(0);
        java.lang.reflect.Constructor<?> record = seed.getClass().getDeclaredConstructor();
        record.setAccessible(true);
        for (int i = 0; i < n; i++) {
            create.invoke(store, user, product, new BigDecimal("1000"), 3, "0", null, null);
            Object a = record.newInstance();
            for (Field f : seed.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                f.set(a, f.get(seed));
            }
            applies.add(a);
        }
    }

    /** Writes a real QR picture holding text (zxing), as the gallery would hold it. */
    private static File qrPicture(String text) throws Exception {
        // A 300x300 white picture; with text null no matrix exists, so the picture holds no code
        // at all.
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Black where the matrix bit is set and white everywhere else.
                img.setRGB(x, y, m != null && m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File f = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Picks the picture in the gallery that the scan screen opens; the app decodes it itself. */
    private static void pickPicture(Activity capture, File picture) {
        // The photo button must start a GET_CONTENT pick for a result; the result then hands back
        // the file's URI, and the app decodes the picture.
        capture.findViewById(R.id.ftrb_photo).performClick();
        ShadowActivity sa = shadowOf(capture);
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle(2500);
    }

    /** The scan screen for the merchant (consumer) product, reached from the loan tab's product list. */
    private static Activity scanScreen() throws Exception {
        // The product list must have exactly two rows, and the second one leads to the scan
        // screen.
        Activity valid = open(loanTab(), R.id.data_loan_apply_layout);
        ListView list = valid.findViewById(R.id.hsmlv_products);
        assertEquals(2, rows(list));
        clickRow(list, 1);
        Activity capture = followNext();
        assertEquals(DaCaptureActivity.class, capture.getClass());
        return capture;
    }

    // job 23

    @Test
    public void overviewShowsTheStandInsAmounts() throws Exception {
        Activity main = loanTab();
        // outstanding amount, next bill (product, period, date, amount), first credit product (borrowable, contract)
        assertShows(texts(main), "¥2725.00", "薪易贷", "第2/6期", LocalDate.now(ZoneId.of("Asia/Shanghai")).plusMonths(1).toString(),
                "¥545.00", "¥17,000", "¥20,000", "点击额度申请借款");
        // bills in the ring
        assertEquals("5", field(main.findViewById(R.id.data_loan_progress_circle), "label"));

        // a user without a credit line sees no credit rows
        ((List<?>) held("creditLines")).clear();
        // A new main screen is started so the tab reloads from the store without credit lines.
        main = tab1(AppDriver.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        assertTrue(texts(main).toString(), texts(main).contains("第2/6期") && !texts(main).contains("可借额度"));
    }

    @Test
    public void creditTapNeedsAppLoansAndAnAvailableAmount() throws Exception {
        // With system parameter 1109 at "1", the hint label must be gone and the credit tap must
        // start no screen.
        Object para = ((Map<?, ?>) held("sysParas")).get(1109);
        setField(para, "paraValue", "1");
        Activity main = loanTab();
        assertEquals(View.GONE, main.findViewById(R.id.data_progress_hintlabel).getVisibility());
        main.findViewById(R.id.data_loan_loan_layout).performClick();
        assertNull(followNext());

        // With the parameter back at "0", a zero borrowable amount on the first credit line must
        // show a toast and start no screen.
        setField(para, "paraValue", "0");
        setField(((List<?>) held("creditLines")).get(0), "canBorrowTotalAmount", "0.00");
        main = tab1(AppDriver.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        main.findViewById(R.id.data_loan_loan_layout).performClick();
        assertEquals("您暂无可用额度,不能申请放款", ShadowToast.getTextOfLatestToast());
        assertNull(followNext());
    }

    // job 24

    @Test
    public void drawdownWithTheProtocolTickedReachesSuccessAndTheStandInHoldsTheLoan() throws Exception {
        Activity confirm = open(loanTab(), R.id.data_loan_loan_layout);
        assertEquals(DALoanConfirmActivity.class, confirm.getClass());
        assertShows(texts(confirm), "17000.00", "薪易贷", "6个月", "¥1530.00", "¥18530.00", "1.50%", "**** **** **** 3445", "《借款合同》");
        List<?> loans = (List<?>) held("loans");
        int before = loans.size();
        // Confirming before the protocol box is ticked must show a toast and add no loan to the
        // store.
        confirm.findViewById(R.id.btn_confirm).performClick();
        settle(800);
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        assertEquals(before, loans.size());

        // Ticks the first CheckBox found inside the protocol view; confirming then reaches the
        // success screen.
        find(confirm.findViewById(R.id.protocolView), CheckBox.class).performClick();
        confirm.findViewById(R.id.btn_confirm).performClick();
        settle(1500);
        Activity success = followNext();
        assertEquals(DALoanSuccessActivity.class, success.getClass());
        assertShows(texts(success), "放款申请成功", "¥17000.00");
        // One more loan, and the assertion expects the new one at index 0 with the drawn
        // principal.
        assertEquals(before + 1, loans.size());
        assertEquals("17000.00", field(loans.get(0), "principal"));
    }

    /** Puts a QR code before the scan screen's camera: the display makes the preview surface, and the camera delivers one NV21 frame (640x480, the shadow's preview size) showing the code. */
    private static void showToCamera(Activity capture, String text) throws Exception {
        ScannerView scanner = capture.findViewById(R.id.scanner_view);
        // Calls surfaceCreated on each callback of the fake holder, as the display would, so the
        // scanner gets its preview surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(scanner)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // 640x480 luma bytes plus half as many chroma bytes: 307200 + 153600 = 460800 in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 128); // grey chroma
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The 300x300 code sits centred, since (640 - 300) / 2 = 170 and (480 - 300) / 2 =
                // 90, so it covers x 170 to 469 and y 90 to 389. Dark cells get luma 0 and all
                // other pixels 255.
                boolean dark = x >= 170 && x < 470 && y >= 90 && y < 390 && m.get(x - 170, y - 90);
                nv21[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Hands the frame to the preview callback of the Camera held in the scanner's camera
        // field.
        shadowOf((Camera) field(scanner, "camera")).invokePreviewCallback(nv21);
        settle(2500);
    }

    // job 25

    @Test
    public void scannedOrderNumberOpensConfirmAndPlainTextOpensTheResultPage() throws Exception {
        Activity capture = scanScreen();
        // An order number must open the confirm screen with that order's amount and shop, and
        // confirming must succeed for that amount.
        pickPicture(capture, qrPicture("20261201001"));
        Activity confirm = followNext();
        assertEquals(DALoanConfirmActivity.class, confirm.getClass());
        settle(1500);
        assertShows(texts(confirm), "2999.00", "星河数码专营店");
        find(confirm.findViewById(R.id.protocolView), CheckBox.class).performClick();
        confirm.findViewById(R.id.btn_confirm).performClick();
        settle(1500);
        assertShows(texts(followNext()), "放款申请成功", "¥2999.00");

        // Each further scan starts a new scan screen from the first one's intent.
        capture = AppDriver.start(DaCaptureActivity.class, capture.getIntent());
        pickPicture(capture, qrPicture("hello merchant"));
        Activity result = followNext();
        assertEquals(CapResultActivity.class, result.getClass());
        String shown = ((TextView) result.findViewById(R.id.text_result)).getText().toString();
        // Plain text must appear at the end of the result text, after the label and two tabs.
        assertTrue(shown, shown.endsWith("扫描结果:\t\thello merchant"));

        // by camera: a preview frame of the order code leads where the picture did
        capture = AppDriver.start(DaCaptureActivity.class, capture.getIntent());
        showToCamera(capture, "20261201001");
        assertEquals(DALoanConfirmActivity.class, followNext().getClass());
    }

    @Test
    public void scannedLinkGoesToTheBrowserAndAPictureWithoutCodeCloses() throws Exception {
        Activity capture = scanScreen();
        pickPicture(capture, qrPicture("https://shop.example.com/pay"));
        // A link is opened with an ACTION_VIEW intent for the same URL.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example.com/pay", browser.getDataString());

        capture = AppDriver.start(DaCaptureActivity.class, capture.getIntent());
        // A picture with no code must show a toast and finish the scan screen.
        pickPicture(capture, qrPicture(null));
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());
    }

    // job 26

    @Test
    public void applicationRecordsShowTheStandInsRecordsAndPage() throws Exception {
        // With 21 applications added, the first page shows 20 rows and the next page brings the
        // list to 22.
        addHistory(21);
        Activity records = open(loanTab(), R.id.data_loan_credit_item);
        assertEquals(DaLoanApplyListActivity.class, records.getClass());
        HSLoadMoreListView list = records.findViewById(R.id.lv_records);
        assertEquals(20, rows(list));
        assertShows(texts(list), "薪易贷", "20,000", "6个月期限", "审批通过");
        scrollToEnd(list);
        assertEquals(22, rows(list));

        HSTabLayout tabs = records.findViewById(R.id.da_loan_tab_layout);
        // Clicks the tab layout's second child, then draws a frame so the pager scrolls to that
        // page before texts are read. The doubled backslash in the text below is one backslash on
        // screen.
        tabs.getChildAt(1).performClick();
        settle(1500);
        frame(records);
        assertShows(texts(records), "商户贷", "5,000", "3个月期限", "准入通过\\审批通过");
    }

    // job 27

    @Test
    public void loanRecordsDetailAndContract() throws Exception {
        // With 20 loans added, the first page shows 20 rows and the next page brings the list to
        // 21.
        addHistory(20);
        Activity records = open(loanTab(), R.id.data_loan_repayment_item);
        assertEquals(LoanRecordActivity.class, records.getClass());
        HSLoadMoreListView list = records.findViewById(R.id.loan_record_list);
        assertEquals(20, rows(list));
        scrollToEnd(list);
        assertEquals(21, rows(list));

        List<?> loans = (List<?>) held("loans");
        clickRow(list, 20); // the seeded running loan, the oldest
        Activity detail = followNext();
        assertEquals(LoanRecordDetailActivity.class, detail.getClass());
        settle(1500);
        assertShows(texts(detail), "2725.00", "薪易贷", "6个月", "等本等息", "1.50%", "**** **** **** 3445");

        // Before storage permission is granted, the contract screen opens but shows the permission
        // toast.
        detail.findViewById(R.id.subtitle_view).performClick();
        settle(1500);
        Activity contract = followNext();
        assertEquals(ContractDetailActivity.class, contract.getClass());
        assertEquals("请打开读写权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.subtitle_view).performClick();
        settle(1500);
        contract = followNext();
        assertEquals(ContractDetailActivity.class, contract.getClass());
        // Waits for the contract download to finish.
        settle(3000);
        // downloaded once into the app's folder: the stand-in's PDF
        File pdf = new File(StoragePaths.rootDir, field(loans.get(loans.size() - 1), "receiptId") + ".pdf");
        // The file is named after the last loan's receiptId, sits under StoragePaths.rootDir, and
        // must begin with the PDF header.
        assertTrue(pdf.exists());
        assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // the download's completion shows the reader the code adds (the X5 core that renders into it can't run here)
        assertTrue(((ViewGroup) contract.findViewById(R.id.container)).getChildAt(0) instanceof TbsReaderView);
        // the second visit opens the copy on disk
        detail.findViewById(R.id.subtitle_view).performClick();
        // The second visit must again show a TbsReaderView in the container.
        settle(1500);
        contract = followNext();
        assertTrue(((ViewGroup) contract.findViewById(R.id.container)).getChildAt(0) instanceof TbsReaderView);
    }
}
