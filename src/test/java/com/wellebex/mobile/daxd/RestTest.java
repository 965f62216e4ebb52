/*
 * Starts app screens directly with hand-built intents and extras under Robolectric, after logging
 * in the seeded user against AppDriver's in-process server, then checks what they show and where
 * their buttons lead. open starts a screen, waits and prints its texts; waitFor polls a condition
 * while letting background work run; byText finds a visible text view to click. scan feeds a
 * decoded result into the capture screen, key presses the amount keypad through KeyboardView's
 * non-public listener, and drawn records the strings a wheel draws on its canvas. Steps that need
 * an SMS code read the last one the server's store recorded for the seeded user.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.followNext;
import static com.wellebex.mobile.daxd.AppDriver.settle;
import static com.wellebex.mobile.daxd.AppDriver.dialogTexts;
import static com.wellebex.mobile.daxd.AppDriver.texts;
import static com.wellebex.mobile.daxd.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.wellebex.mobile.daxd.bean.modle.Account;
import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.mobile.daxd.mine.MinePageProvider;
import com.wellebex.mobile.daxd.mine.MineTab;
import com.wellebex.mobile.daxd.ui.*;
import com.wellebex.mobile.daxd.ui.account.BindBankCardFragment;
import com.wellebex.mobile.daxd.ui.account.PersonalInfoFragment;
import com.wellebex.mobile.daxd.views.wheel.WheelView;
import com.wellebex.yr.universal.library.crypto.TripleDesCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue 11: the screens nothing in the app opens, started with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RestTest {
    /**
     * The seeded user; lastSmsCode is read for this number.
     */
    private static final String MOBILE = "13800000000";
    /**
     * A new driver is created for each test and closed in tearDown.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        AppDriver.login(MOBILE, "abc12345");
    }

    @After
    public void tearDown() {
        driver.close();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * A null intent means a plain intent for the class; the printed texts help in reading a failed
     * assertion.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent i) {
        T a = AppDriver.start(cls, i == null ? intent(cls) : i);
        settle(800);
        System.out.println("== " + cls.getSimpleName() + " " + texts(a));
        return a;
    }

    private static void waitFor(BooleanSupplier ok) {
        // Polls at most 40 times with 250 ms of settle, 10000 ms in all, and returns quietly if
        // the condition never holds, leaving the failure to the next assertion.
        for (int i = 0; i < 40 && !ok.getAsBoolean(); i++) {
            settle(250);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View byText(View v, String text) {
        // Only views that are shown can match, so texts on hidden pages are skipped; the first
        // match in depth-first order is returned, or null.
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Ticks the agreement box of a ProtocolView. */
    private static void tick(View protocol) {
        ((CheckBox) protocol.findViewById(R.id.checkbox)).setChecked(true);
    }

    private static void scan(String text) {
        // Starts the capture screen and hands it a result directly, with only the text set and
        // every other argument null.
        MineCaptureActivity capture = AppDriver.start(MineCaptureActivity.class, intent(MineCaptureActivity.class));
        // what the scanner hands over once it has decoded a QR code
        capture.onScanResult(new Result(text, null, null, null), null, null);
        settle(1500);
    }

    private static String qr(String json) throws Exception {
        // Merchant codes are read as triple-DES encrypted JSON built from three key parts.
        return TripleDesCodec.encrypt(json, "KEYPART1", "KEYPART2", "KEYPART3");
    }

    /** Presses a key of the app's amount keypad. */
    private static void key(Activity a, int code) throws Exception {
        // getOnKeyboardActionListener is not public, so it is reached through reflection and the
        // key is sent straight to the screen's listener.
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        ((KeyboardView.OnKeyboardActionListener) m.invoke(a.findViewById(R.id.keyboardview))).onKey(code, null);
        settle(1000);
    }

    /** The texts a wheel draws. */
    private static List<String> drawn(View wheel) {
        List<String> out = new ArrayList<>();
        // A Canvas subclass that records each string passed to drawText and ignores all other
        // drawing.
        wheel.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    private static void pin(String pin) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText(pin);
        settle(1500);
    }

    @Test
    public void perfectInfoWizardOpensAtTheServedStepAndBindsACard() throws Exception {
        Activity wizard = open(PerfectInfoActivity.class, null);
        RadioGroup steps = wizard.findViewById(R.id.step_bar);
        // The checked radio id names the step the server has the wizard start at.
        assertEquals(3, steps.getCheckedRadioButtonId());
        View card = null, personal = null;
        // Keeps the views of the personal-info and bank-card fragments to read and fill them
        // later.
        for (Fragment f : ((FragmentActivity) wizard).getSupportFragmentManager().getFragments()) {
            if (f instanceof BindBankCardFragment) card = f.getView();
            if (f instanceof PersonalInfoFragment) personal = f.getView();
        }
        // the finished first step shows the stand-in's profile; next moves on to step 2
        steps.getChildAt(0).performClick();
        settle(500);
        assertTrue(texts(personal).toString(), texts(personal).containsAll(List.of("**三", "科技园南区1栋101")));
        wizard.findViewById(R.id.next_step_btn).performClick();
        // Next from the first step moves the check to the next step.
        assertEquals(1, steps.getCheckedRadioButtonId());
        steps.getChildAt(3).performClick();
        settle(500);
        assertTrue(texts(card).toString(), texts(card).contains("**三"));
        tick(card.findViewById(R.id.protocol_view));
        type(card.findViewById(R.id.edt_cardno), "6217000012345678");
        View c = card;
        // The bank name appears only after the card number has been looked up in the background.
        waitFor(() -> texts(c).contains("建设银行"));
        type(card.findViewById(R.id.edt_phone), MOBILE);
        card.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        // A five-digit code is rejected before anything is sent.
        type(card.findViewById(R.id.edt_code), "12345");
        wizard.findViewById(R.id.next_step_btn).performClick();
        assertEquals("请输入6位短信验证码", toast());
        type(card.findViewById(R.id.edt_code), driver.server.getStore().lastSmsCode(MOBILE));
        wizard.findViewById(R.id.next_step_btn).performClick();
        waitFor(() -> dialogTexts().contains("建设银行"));
        // The confirmation masks the card number, keeping only its last four digits, 5678.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("**** **** **** 5678"));
    }

    @Test
    public void pendingOrderFillInfoStrategyPagesAndEmptyGuides() throws Exception {
        Activity pending = open(PendingPaymentOrderActivity.class, null);
        pending.findViewById(R.id.payment_order_perfect_information_tv).performClick();
        // The link opens the loan list with its status tabs.
        List<String> loans = texts(followNext());
        assertTrue(loans.toString(), loans.containsAll(List.of("我的借款", "待审核", "已通过", "已完成")));
        pending.findViewById(R.id.payment_order_information_fill_tv).performClick();
        Activity fill = followNext();
        assertTrue(texts(fill).containsAll(List.of("个人", "工作", "银行卡", "个人信息")));
        ((RadioGroup) fill.findViewById(R.id.indicator_tab)).check(1);
        settle(500);
        byText(fill.getWindow().getDecorView(), "填写工作信息").performClick();
        assertEquals(FillBaseInfoActivity.class, followNext().getClass());
        Activity cards = open(FragsStrategyActivity.class, intent(FragsStrategyActivity.class)
                .putExtra("NAVIGATE_TAG", MinePageProvider.MinePageType.CARD));
        waitFor(() -> texts(cards).contains("工商银行"));
        assertTrue(texts(cards).containsAll(List.of("工商银行", "**** **** **** 3445")));

        Activity guide = open(EmptyGuideActivity.class, intent(EmptyGuideActivity.class)
                .putExtra("NAVIGATE_TAG", MineTab.MineTabType.MINE_REPAYMENT));
        assertTrue(texts(guide).contains("抱歉，您没有需要还款的单子~"));
        guide.findViewById(R.id.hsbtn_completion).performClick();
        assertEquals(List.of("产品详情", "产品详情"), texts(followNext()));
        guide = open(EmptyGuideActivity.class, intent(EmptyGuideActivity.class)
                .putExtra("NAVIGATE_TAG", MineTab.MineTabType.CARD));
        guide.findViewById(R.id.hsbtn_completion).performClick();
        assertEquals(BindCardActivity.class, followNext().getClass());
        // a type without a target screen: the button leads nowhere
        guide = open(EmptyGuideActivity.class, intent(EmptyGuideActivity.class)
                .putExtra("NAVIGATE_TAG", MineTab.MineTabType.LOAN_LIST));
        assertTrue(texts(guide).contains("我的借款"));
        guide.findViewById(R.id.hsbtn_completion).performClick();
        assertNull(followNext());
        // quick order leads to the login screen (which logs the user out)
        pending.findViewById(R.id.payment_order_quick_bill_tv).performClick();
        assertEquals(LoginActivity.class, followNext().getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the wheels measure their rows from real text bounds
    public void scanToBorrowFromAMerchantCode() throws Exception {
        // A merchant code with league 1 opens the product list of that merchant.
        scan(qr("{\"leagueId\":\"1\",\"leagueName\":\"星河数码专营店\"}"));
        Activity products = followNext();
        assertEquals(ProductsActivity.class, products.getClass());
        assertTrue(texts(products).containsAll(List.of("分期购", "商户贷")));
        // Plain text that is not a merchant code opens the result screen with the raw text in its
        // BARCODE extra.
        scan("hello");
        Activity plain = followNext();
        assertEquals(CapResultActivity.class, plain.getClass());
        assertEquals("hello", plain.getIntent().getStringExtra("BARCODE"));

        scan(qr("{\"leagueId\":\"2\",\"leagueName\":\"绿源电动车城\"}"));
        // League 2 opens the loan form for that merchant.
        Activity loan = followNext();
        assertTrue(texts(loan).containsAll(List.of("商户贷", "绿源电动车城", "等本等息")));
        View amount = loan.findViewById(R.id.et_inputPrice);
        amount.performClick();
        type(amount, "100");
        key(loan, -5);
        // An amount of 100 is below the form's minimum of 300.
        assertEquals("借款金额必须大于300", toast());
        type(amount, "2000");
        key(loan, -5);
        // At 2000 the form fills in the 3-month term and a fee of 72.00.
        assertTrue(texts(loan).toString(), texts(loan).containsAll(List.of("3个月", "¥72.00")));
        // the term and repayment-way wheels show the plans' and ways' texts
        loan.findViewById(R.id.iv_huankuanqixian).performClick();
        settle(300);
        View wheel = loan.findViewById(R.id.wheel_first);
        assertTrue(drawn(wheel).toString(), drawn(wheel).containsAll(List.of("3个月", "6个月")));
        loan.findViewById(R.id.iv_huankuanfangshi).performClick();
        settle(300);
        assertTrue(drawn(wheel).toString(), drawn(wheel).contains("等本等息"));
        // Closes the wheel picker before the agreement is ticked and the loan is applied for.
        loan.findViewById(R.id.btn_picker_confirm).performClick();
        tick(loan.findViewById(R.id.protocol_view));
        loan.findViewById(R.id.btn_apply).performClick();
        settle(1500);
        Activity confirm = followNext();
        // The confirmation totals 2000 + 72 = 2072.00.
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(List.of("¥72.00", "¥2072.00", "3个月", "绿源电动车城")));
        confirm.findViewById(R.id.btn_next).performClick();
        settle(300);
        pin("123456");
        Activity done = followNext();
        assertEquals(LoanSuccessActivity.class, done.getClass());
        assertTrue(texts(done).toString(), texts(done).containsAll(List.of("放款申请成功", "¥2000", "绿源电动车城")));
    }

    @Test
    public void applyRecordsAndFilteredTransactions() throws Exception {
        Activity records = open(LoanApplyRecordActivity.class, null);
        assertTrue(texts(records).containsAll(List.of("薪易贷", "20000.00", "审批通过")));

        Activity txns = open(TransactionRecordActivity.class, null);
        // Both a repayment of 545 and a loan of 3,000 are listed before filtering.
        assertTrue(texts(txns).containsAll(List.of("-545", "+3,000")));
        txns.findViewById(R.id.subtitle).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView filters = popup.getContentView().findViewById(R.id.list);
        // Picks the second filter row, which keeps only the loan transactions.
        filters.performItemClick(filters.getChildAt(1), 1, 1);
        settle(1500);
        List<String> loansOnly = texts(txns);
        assertTrue(loansOnly.toString(), loansOnly.contains("+3,000") && !loansOnly.contains("-545"));
        ListView list = txns.findViewById(R.id.list_transaction);
        // The first row left is the 3000.00 loan, whose detail is opened.
        list.performItemClick(list.getChildAt(0), 0, 0);
        List<String> detail = texts(followNext());
        assertTrue(detail.toString(), detail.containsAll(List.of("交易详情", "3000.00", "借款成功")));
    }

    @Test
    public void creditOrdersPlanAndSettingScreens() throws Exception {
        assertTrue(texts(open(MineCreditActivity.class, null)).contains("我的信用"));
        // An Account built with Gson from JSON; its total of 25000 is 20000 + 5000 over the two
        // products.
        Account account = new Gson().fromJson("{\"canBorrowTotalAmount\":25000,\"amountDetails\":["
                + "{\"loanProductName\":\"薪易贷\",\"loanProductId\":\"1\",\"canBorrowAmount\":20000,\"usedBorrowAmount\":3000},"
                + "{\"loanProductName\":\"商户贷\",\"loanProductId\":\"3\",\"canBorrowAmount\":5000,\"usedBorrowAmount\":0}]}", Account.class);
        Activity credit = open(CreditAmountActivity.class, intent(CreditAmountActivity.class).putExtra("DATA", account));
        assertTrue(texts(credit).containsAll(List.of("¥25000", "薪易贷", "¥3000")));
        credit.findViewById(R.id.footview_boost_amount).performClick();
        Activity boost = followNext();
        settle(800);
        assertTrue(texts(boost).containsAll(List.of("日常消费", "3个月")));
        boost.findViewById(R.id.item_collect_period).performClick();
        ((WheelView) boost.findViewById(R.id.wheel_first)).setCurrentItem(2);
        boost.findViewById(R.id.btn_picker_confirm).performClick();
        settle(800);
        // 12个月 stays on 期望期限 and its code goes out as the term
        assertTrue(texts(boost).toString(), texts(boost).containsAll(List.of("日常消费", "12个月")));
        // selectedValue holds the picked term's code "3", not its label.
        assertEquals("3", AppDriver.field(boost, "selectedValue"));
        boost.findViewById(R.id.button_submit).performClick();
        // Submitting without an amount is rejected with a toast.
        assertEquals("借款额度不能为空", toast());
        type(boost.findViewById(R.id.text_collect_amount), "5000");
        boost.findViewById(R.id.button_submit).performClick();
        settle(1500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("提交成功"));

        Activity orders = open(MineOrderActivity.class, null);
        ViewGroup rows = orders.findViewById(R.id.mine_order_recycler);
        // The first order row opens its detail.
        rows.getChildAt(0).performClick();
        assertTrue(texts(followNext()).contains("车险宝"));
        Activity plan = open(RepayPlanActivity.class, intent(RepayPlanActivity.class)
                .putExtra("REPAYTOTLE", "6600.00").putExtra("LOANAMOUNT", "6000.00").putExtra("INTEREST", "600.00"));
        assertTrue(texts(plan).containsAll(List.of("1100.00", "本金1000.00利息100.00", "6600.00")));
        assertTrue(texts(open(SettingNewsActivity.class, null)).contains("消息通知设置"));
        Activity msg = open(SettingMsgActivity.class, null);
        msg.findViewById(R.id.subtitle).performClick();
        assertEquals(SettingMsgCenterActivity.class, followNext().getClass());
        Activity validate = open(BindCardValidateActivity.class, null);
        // Submitting the empty validation form opens a dialog.
        validate.findViewById(R.id.button_submit).performClick();
        settle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindCardThenOpenTheWalletBindingPage() throws Exception {
        Activity bind = open(BindCardAndYQBActivity.class, null);
        tick(bind.findViewById(R.id.bind_card_protocol_view));
        type(bind.findViewById(R.id.bind_card_phone_edittext), MOBILE);
        type(bind.findViewById(R.id.bind_card_no_edittext), "6217000012345678");
        waitFor(() -> texts(bind).contains("建设银行"));
        bind.findViewById(R.id.bind_card_verfycode_button).performClick();
        settle(1500);
        // Next before any code is typed fails with the wrong-code toast.
        bind.findViewById(R.id.bind_card_next_button).performClick();
        assertEquals("短信验证码错误", toast());
        type(bind.findViewById(R.id.card_code_edittext), driver.server.getStore().lastSmsCode(MOBILE));
        bind.findViewById(R.id.bind_card_next_button).performClick();
        // Binding sends several requests in turn, hence the longer wait.
        settle(3000);
        // The wallet page is started for a result, so it is read from the activity, not from the
        // application.
        org.robolectric.shadows.ShadowActivity.IntentForResult web = shadowOf(bind).getNextStartedActivityForResult();
        // the wallet's own page ends the flow: it opens in the web screen with the stand-in's entry address
        assertEquals(WebActivity.class.getName(), web.intent.getComponent().getClassName());
        assertTrue(web.intent.getStringExtra("BUNDLE_KEY_URL").startsWith(UrlConfig.mzoneBaseUrl + "/bindCardEntry?"));

        // after the app's start (which sets the status-bar tint) nothing is laid over the title bar of a screen
        // whose status bar is not translucent
        AppDriver.start(SplashActivity.class, intent(SplashActivity.class));
        Activity about = open(AboutActivity.class, null);
        // The toolbar's top edge in window coordinates, which views over the title bar must stay
        // above.
        int[] bar = new int[2];
        about.findViewById(R.id.common_toolbar).getLocationInWindow(bar);
        ViewGroup decor = (ViewGroup) about.getWindow().getDecorView();
        // Starts at child 1 so the decor's first child is skipped; any other shown child must end
        // at or above the toolbar's top.
        for (int i = 1; i < decor.getChildCount(); i++) {
            assertTrue(!decor.getChildAt(i).isShown() || decor.getChildAt(i).getBottom() <= bar[1]);
        }
    }
}
