/*
 * Drives the app's repayment screens under Robolectric against the server that AppDriver runs
 * in-process, and checks that paying one instalment or a whole loan with trade PIN and SMS code
 * changes what the bill list, loan record and plan show afterwards. Each test logs in the seeded
 * user, clicks views, takes the screen each click starts with followNext, and waits on background
 * work with settle. The helpers form one path: list builds a fresh bill list, bill finds a row by
 * its period text, openBill opens that row's detail, and confirmWithPinAndSms finishes a payment
 * through the PIN dialog and the SMS screen. Some tests change the server's store by reflection,
 * moving due dates or adding a loan, before any screen reads it.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.followNext;
import static com.wellebex.mobile.daxd.AppDriver.settle;
import static com.wellebex.mobile.daxd.AppDriver.field;
import static com.wellebex.mobile.daxd.AppDriver.texts;
import static com.wellebex.mobile.daxd.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellebex.mobile.daxd.ui.BackPaypwdNameVAcyivity;
import com.wellebex.mobile.daxd.ui.LoanRecordDetailActivity;
import com.wellebex.mobile.daxd.ui.LoanRecordPlanActivity;
import com.wellebex.mobile.daxd.ui.MainActivity;
import com.wellebex.mobile.daxd.ui.PaymentDetailActivity;
import com.wellebex.mobile.daxd.ui.PaymentListActivity;
import com.wellebex.mobile.daxd.ui.PaymentSmsVActivity;
import com.wellebex.mobile.daxd.ui.PaymentSuccessActivity;
import com.wellebex.mobile.daxd.ui.RepayDBDXActivity;
import com.wellebex.mobile.daxd.ui.RepayYCHBFXActivity;
import com.wellebex.yr.universal.library.widget.HSTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Job 28: bills, bill detail, plan; repay an instalment or pay a loan off with trade PIN and SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RepayTest {
    /**
     * The seeded user; confirmWithPinAndSms reads the last SMS code stored for this number, so
     * every payment must be made as this user.
     */
    private static final String MOBILE = "13800000000";
    /**
     * A new driver is created for each test and closed in tearDown; tests also read and change its
     * server's store directly.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        AppDriver.login(MOBILE, "abc12345");
        // Pops every queued start intent that login left, so the first followNext of a test sees
        // only screens the test itself opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login's own next screen is not part of these jobs
        }
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void billRepaidWithPinAndSmsReachesSuccessAndLeavesTheList() throws Exception {
        Activity detail = openBill("第2/6期");
        // The bill total 545 is principal 500 plus fee 45.
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("545", "¥500", "¥45", "等本等息")));
        detail.findViewById(R.id.button_ok).performClick();
        Activity repay = followNext();
        assertEquals(RepayDBDXActivity.class, repay.getClass());
        type(repay.findViewById(R.id.amount_edit), "545");
        repay.findViewById(R.id.btn_submit).performClick();
        // The submit tap must already have opened the PIN dialog; confirmWithPinAndSms types into
        // the latest dialog.
        Activity ok = confirmWithPinAndSms("123456");
        assertEquals(PaymentSuccessActivity.class, ok.getClass());
        assertTrue(texts(ok).toString(), texts(ok).containsAll(
                List.of("还款成功", "￥545", "**** **** **** 3445", "具体以银行到账时间为准")));
        // A successful payment closes both the repay form and the bill detail behind it.
        assertTrue(repay.isFinishing() && detail.isFinishing());

        // list() starts a new bill list, so it shows the server's data after the payment: the paid
        // period is gone, and the row after the product name is now period 3 of 6.
        List<String> bills = texts(list());
        assertFalse(bills.toString(), bills.contains("第2/6期"));
        assertEquals("第3/6期", bills.get(bills.indexOf("薪易贷") + 1));
    }

    @Test
    public void earlyPayoffAfterWrongPinRetrySettlesTheLoanAndItsPlan() throws Exception {
        // The main screen is kept open so its loan tab can be checked again once the loan is
        // settled.
        Activity main = AppDriver.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(texts(loanTab(main)).contains("第2/6期"));
        // The loan detail intent is kept rather than followed, so the same screen can be started a
        // second time after the payoff.
        Intent loanIntent = openLoanDetail("第2/6期");
        Activity loan = AppDriver.start(LoanRecordDetailActivity.class, loanIntent);
        settle(1500);
        // The payoff total and the fee and interest reduction that early payment grants.
        assertTrue(texts(loan).toString(), texts(loan).containsAll(List.of("2725.00", "提前还款可减免费息：¥155.00")));
        loan.findViewById(R.id.btn_repay).performClick();
        settle(300);
        // A wrong PIN; the correct one, used everywhere else, is 123456.
        pin("111111");
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertTrue(texts(wrong.getWindow().getDecorView()).containsAll(List.of("重试", "忘记密码")));
        // Retry brings the PIN dialog back, and confirmWithPinAndSms then enters the right PIN.
        click(wrong.getWindow().getDecorView(), "重试");
        settle(300);
        Activity ok = confirmWithPinAndSms("123456");
        assertEquals(PaymentSuccessActivity.class, ok.getClass());
        assertTrue(loan.isFinishing());

        // A fresh instance with the same intent loads the loan again from the server, now settled.
        Activity settled = AppDriver.start(LoanRecordDetailActivity.class, loanIntent);
        settle(1500);
        // The settled loan shows the placeholder instead of a next due amount and no longer offers
        // early repayment.
        assertTrue(texts(settled).toString(), texts(settled).contains("- -"));
        assertFalse(texts(settled).contains("提前还款"));
        settled.findViewById(R.id.tv_repay_plan).performClick();
        Activity plan = followNext();
        settle(1500);
        assertEquals(LoanRecordPlanActivity.class, plan.getClass());
        ListView rows = plan.findViewById(R.id.list_payment_plan);
        assertEquals(6, rows.getAdapter().getCount());
        // Each of the six instalments, including those due later, must read as paid after the
        // payoff.
        for (int i = 0; i < 6; i++) {
            assertEquals("－已还清－", rowText(rows, i, R.id.tv_repay_status));
        }
        assertEquals("0.00", ((TextView) plan.findViewById(R.id.tv_total_amount)).getText().toString());

        // every bill paid: the loan tab, shown again, has no next bill and no ring
        loanTab(main);
        assertTrue(texts(main).toString(), texts(main).contains("¥0.00") && !texts(main).contains("第2/6期"));
        assertFalse(main.findViewById(R.id.data_loan_progress_circle).isShown());
    }

    @Test
    public void oneTimeLoanPaysFeesInFullWithAPrincipalPart() throws Exception {
        // Adds a 3000 loan over 3 months with repayment type "1", which shows up as a single bill
        // 1/1.
        addLoan(new BigDecimal("3000"), 3, "1");
        Activity detail = openBill("第1/1期");
        detail.findViewById(R.id.button_ok).performClick();
        // a tap on submit while the stand-in (held busy) has not yet sent the screen's data does nothing
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RepayYCHBFXActivity.class.getName(), next.getComponent().getClassName());
        Activity repay;
        // While this thread holds the store's lock, the screen is built and submit is tapped
        // before its data has arrived; settle runs only after the lock is released.
        synchronized (driver.server.getStore()) {
            repay = Robolectric.buildActivity(RepayYCHBFXActivity.class, next).setup().get();
            repay.findViewById(R.id.btn_submit).performClick();
        }
        settle(1500);
        // That early tap must not open the PIN dialog; afterwards the loaded fees of 135.00 are
        // shown.
        assertFalse(pinAsked());
        assertTrue(texts(repay).toString(), texts(repay).contains("¥135.00"));

        // 3000.01 is one cent more than the 3000 that is due.
        type(repay.findViewById(R.id.amount_edit), "3000.01");
        repay.findViewById(R.id.btn_submit).performClick();
        settle(300);
        assertEquals("还款金额不能大于应还总额", ShadowToast.getTextOfLatestToast());
        assertFalse(pinAsked());

        type(repay.findViewById(R.id.amount_edit), "1000");
        repay.findViewById(R.id.btn_submit).performClick();
        settle(300);
        // A principal part of 1000 is paid together with the full fees: 1000 + 135 = 1135.00.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("¥1135.00"));
        Activity ok = confirmWithPinAndSms("123456");
        assertTrue(texts(ok).toString(), texts(ok).contains("￥1135.00"));
        // The bill keeps 3000 − 1000 = 2000.00 of principal due.
        assertEquals("¥2000.00", ((TextView) bill("第1/1期").findViewById(R.id.card_bill_amt)).getText().toString());
    }

    @Test
    public void repayRulesWrongPinAndSmsChecks() throws Exception {
        Activity repay = openRepay("第2/6期");
        // Empty, zero, below the minimum of 45 (the bill's fee) and one cent above the 545 due;
        // each is rejected with its own toast.
        String[][] cases = {{"", "还款金额不能为空"}, {"0", "还款金额必须大于0"}, {"44", "最小还款金额为45.00"},
                {"545.01", "还款金额不能大于应还总额"}};
        for (String[] c : cases) {
            type(repay.findViewById(R.id.amount_edit), c[0]);
            repay.findViewById(R.id.btn_submit).performClick();
            settle(200);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected amounts reaches the PIN dialog.
        assertFalse(pinAsked());

        type(repay.findViewById(R.id.amount_edit), "100");
        repay.findViewById(R.id.btn_submit).performClick();
        settle(300);
        pin("111111");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "忘记密码");
        // Forgot-password leads to the screen for resetting the pay password.
        assertEquals(BackPaypwdNameVAcyivity.class.getName(), nextClassName());

        // The amount 100 is still in the field, so submit opens the PIN dialog again.
        repay.findViewById(R.id.btn_submit).performClick();
        settle(300);
        pin("123456");
        Activity sms = followNext();
        assertEquals(PaymentSmsVActivity.class, sms.getClass());
        // An empty code and a five-digit code are both rejected on the screen.
        String[][] codes = {{"", "请输入验证码"}, {"12345", "请输入6位有效验证码"}};
        for (String[] c : codes) {
            type(sms.findViewById(R.id.edit_code), c[0]);
            sms.findViewById(R.id.button_submit).performClick();
            settle(200);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        String code = driver.server.getStore().lastSmsCode(MOBILE);
        // Types a code that is sure to differ from the stored one: 111111 if the stored code is
        // 000000, else 000000.
        type(sms.findViewById(R.id.edit_code), code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.button_submit).performClick();
        settle(1500);
        // A wrong code rejected by the server ends in a dialog that asks for the repayment to be
        // made again.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证未通过，请重新还款"));

        // the sponsor check of a loan whose sponsor type is "3" hides paying
        AppDriver.login("13800000003", "abc12345");
        assertEquals(View.GONE, openBill("第1/3期").findViewById(R.id.button_ok).getVisibility());
    }

    @Test
    public void olderOverdueBillMustBePaidFirst() throws Exception {
        // Moves every due date of this user's loan plans two months earlier, which makes the older
        // unpaid bills overdue before any screen loads them.
        Object userId = field(driver.user(MOBILE), "userId");
        for (Object loan : (List<?>) field(driver.server.getStore(), "loans")) {
            if (!userId.equals(field(loan, "userId"))) {
                continue; // other users' loans
            }
            for (Object plan : (List<?>) field(loan, "plans")) {
                Field due = plan.getClass().getDeclaredField("dueDate");
                due.setAccessible(true);
                // For example, a due date of the 15th of next month becomes the 15th of the month
                // before last.
                due.set(plan, ((LocalDate) due.get(plan)).minusMonths(2));
            }
        }
        ImageView overdue = bill("第2/6期").findViewById(R.id.image_4);
        // The overdue mark is visible and has an image on the older bill.
        assertTrue(overdue.isShown() && overdue.getDrawable() != null);
        Activity detail = openBill("第3/6期");
        // The newer bill cannot be paid; a dialog sends the user to the overdue one first.
        assertFalse(detail.findViewById(R.id.button_ok).isEnabled());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("您当前还有逾期借款未还清 ，请先还清逾期借款"));
        // Its 去还款 button opens the detail of the older overdue bill.
        click(d.getWindow().getDecorView(), "去还款");
        Activity older = followNext();
        settle(1000);
        assertEquals(PaymentDetailActivity.class, older.getClass());
        assertTrue(texts(older).toString(), texts(older).contains("第2/6期"));
        assertTrue(older.findViewById(R.id.button_ok).isEnabled());

        // its loan's record (借款详情) offers 去还款 under the overdue mark and pays the whole loan
        older.findViewById(R.id.text_loan_details).performClick();
        Activity loan = followNext();
        settle(1500);
        TextView repay = loan.findViewById(R.id.btn_repay);
        assertTrue(repay.isShown());
        assertEquals("去还款", repay.getText().toString());
        ImageView status = loan.findViewById(R.id.iv_status);
        assertEquals(R.drawable.ic_record_overdue, shadowOf(status.getDrawable()).getCreatedFromResId());
        // The loan record's amount is kept to match the success screen, which shows it with the ￥
        // sign.
        String due = ((TextView) loan.findViewById(R.id.tv_amount)).getText().toString();
        repay.performClick();
        Activity ok = confirmWithPinAndSms("123456");
        assertEquals(PaymentSuccessActivity.class, ok.getClass());
        assertTrue(texts(ok).toString(), texts(ok).containsAll(List.of("还款成功", "￥" + due)));
        assertTrue(loan.isFinishing());
        // Once the whole loan is paid, no bill of its product is left in the list.
        assertFalse(texts(list()).contains("薪易贷"));
    }

    // ---------------------------------------------------------------- helpers

    /** Shows the main screen's loan tab (after the home tab, so the tab reloads). */
    private static Activity loanTab(Activity main) {
        HSTabLayout tabs = main.findViewById(R.id.tabs_main);
        // Taps tab 0 and then tab 1; each tab is clicked through the parent of its custom view,
        // and leaving the loan tab first makes it reload.
        for (int i = 0; i < 2; i++) {
            ((View) tabs.getTabAt(i).getCustomView().getParent()).performClick();
            settle(800);
        }
        return main;
    }

    /**
     * Starts a new bill list on each call and waits for its data, so callers always see the
     * server's current state.
     */
    private static Activity list() {
        Activity list = AppDriver.start(PaymentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentListActivity.class));
        settle(1500);
        return list;
    }

    /** The bill list's row whose period reads {@code period}. */
    private static View bill(String period) {
        RecyclerView rows = list().findViewById(R.id.layout_recyclerview);
        // Without a measure and layout the RecyclerView holds no child rows; 720 × 4000 leaves
        // room for every bill row at once.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 720, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (period.equals(((TextView) rows.getChildAt(i).findViewById(R.id.card_bill_num)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // The error lists the texts of the rows that were found.
        throw new AssertionError(period + " not in " + texts(rows));
    }

    private static Activity openBill(String period) throws Exception {
        bill(period).performClick();
        Activity detail = followNext();
        settle(1500);
        return detail;
    }

    private static Activity openRepay(String period) throws Exception {
        // Only the repay screen is followed; callers wait themselves if it loads data.
        openBill(period).findViewById(R.id.button_ok).performClick();
        return followNext();
    }

    /** The bill detail's 借款详情 link: the intent of the loan detail it opens. */
    private static Intent openLoanDetail(String period) throws Exception {
        openBill(period).findViewById(R.id.text_loan_details).performClick();
        // Popping the intent means the loan detail is not started here; the caller starts it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types the trade PIN into the open password dialog, then the SMS code the stand-in sent. */
    private Activity confirmWithPinAndSms(String pin) throws Exception {
        settle(300);
        pin(pin);
        Activity sms = followNext();
        assertEquals(PaymentSmsVActivity.class, sms.getClass());
        type(sms.findViewById(R.id.edit_code), driver.server.getStore().lastSmsCode(MOBILE));
        sms.findViewById(R.id.button_submit).performClick();
        settle(1500);
        // The screen that the SMS submit opened, the success screen on a good payment.
        return followNext();
    }

    /**
     * Only sets the PIN text; whatever the dialog does with it happens during the settle that
     * follows.
     */
    private static void pin(String pin) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText(pin);
        settle(1500);
    }

    private static boolean pinAsked() {
        Dialog d = ShadowDialog.getLatestDialog();
        // True only while the latest dialog is showing and has a password field, so a dismissed
        // PIN dialog counts as not asked.
        return d != null && d.isShowing() && d.findViewById(R.id.password) != null;
    }

    private static String nextClassName() {
        // Pops the next start intent, so the screen is named without being started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String rowText(ListView rows, int position, int id) {
        // A null convertView makes the adapter build a new row, which works without the list being
        // laid out.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first and clicks every TextView whose text matches, not only the first; a
     * match's own children are not searched.
     */
    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Gives the seeded user another loan of product 1 with the given repayment type (stand-in state). */
    private void addLoan(BigDecimal amount, int term, String repaymentType) throws Exception {
        // Finds the store's createLoan by name and calls it with the seeded user, product "1" and
        // two null trailing arguments.
        Object store = driver.server.getStore();
        Object user = driver.user(MOBILE);
        Object product = ((Map<?, ?>) field(store, "products")).get("1");
        for (Method m : store.getClass().getDeclaredMethods()) {
            if (m.getName().equals("createLoan")) {
                m.setAccessible(true);
                m.invoke(store, user, product, amount, term, repaymentType, null, null);
            }
        }
    }
}
