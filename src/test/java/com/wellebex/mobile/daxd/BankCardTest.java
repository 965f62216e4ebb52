/*
 * Drives the bank-card binding, signing and card-list screens under Robolectric, setting up the
 * server's user and card state by reflection before each scenario. Tests open the card list
 * through openCards, move to screens by the class they expect through started and follow, and poll
 * with waitFor until replies appear in views, toasts or dialogs. The reflection helpers reach
 * private members of the store and the user object by name, so renaming those members breaks the
 * tests when they run, not when they compile. Each test builds its own AppDriver and closes it
 * afterwards.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.settle;
import static com.wellebex.mobile.daxd.AppDriver.dialogTexts;
import static com.wellebex.mobile.daxd.AppDriver.texts;
import static com.wellebex.mobile.daxd.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellebex.mobile.daxd.mine.MinePageProvider;
import com.wellebex.mobile.daxd.ui.BindCardActivity;
import com.wellebex.mobile.daxd.ui.BindCardUnionActivity;
import com.wellebex.mobile.daxd.ui.BnPrefectInfoActivity;
import com.wellebex.mobile.daxd.ui.EmptyGuideActivity;
import com.wellebex.mobile.daxd.ui.FragsStrategyActivity;
import com.wellebex.mobile.daxd.ui.MineCardActivity;
import com.wellebex.mobile.daxd.ui.SetPayPwdActivity;
import com.wellebex.mobile.daxd.ui.SplashActivity;
import com.wellebex.mobile.daxd.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import backend.Store;

/** Issue 5: bind a bank card with UnionPay signing (job 18) and manage the card list (job 19). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BankCardTest {
    /**
     * The one account used throughout. It is also typed as the card's phone and is the key for
     * lastSmsCode.
     */
    private static final String MOBILE = "13800000000";
    private AppDriver driver;
    /**
     * JUnit makes a new instance for each test, so this starts false in each one and only stops
     * openCards from logging in twice within a test.
     */
    private boolean loggedIn;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /** Job 18: empty list → guide → bind (BIN name, success dialog) → main card → sign prompt → UnionPay SMS. */
    @Test
    public void bindFromEmptyGuideThenSignMainCardWithStandInSms() throws Exception {
        // An empty card list sends the list screen to the empty guide. With both signing flags
        // cleared, the new main card asks to be signed.
        cards().clear();
        set(driver.user(MOBILE), "yqbSigned", false);
        set(driver.user(MOBILE), "unionSigned", false);
        Activity list = openCards();
        Activity guide = follow(EmptyGuideActivity.class);
        assertTrue(texts(guide).contains("您还没有绑定的银行卡~"));
        guide.findViewById(R.id.hsbtn_completion).performClick();
        Activity bind = follow(BindCardActivity.class);
        // The agreement link opens WebActivity with a URL ending in /page/protocol/2.html.
        click(bind.getWindow().getDecorView(), "《绑卡协议》");
        assertTrue(started(WebActivity.class).getStringExtra("BUNDLE_KEY_URL").endsWith("/page/protocol/2.html"));

        // Typing the number starts a bank-name lookup, which waitFor polls for.
        type(bind.findViewById(R.id.bind_card_no_edittext), "6217000012345678901");
        TextView bank = bind.findViewById(R.id.bind_card_bankname_textview);
        waitFor(() -> "建设银行".equals(bank.getText().toString()));
        type(bind.findViewById(R.id.bind_card_phone_edittext), MOBILE);
        tick(bind, R.id.bind_card_protocol_view);
        bind.findViewById(R.id.bind_card_next_button).performClick();
        waitFor(() -> dialogTexts().contains("建设银行"));
        List<String> done = dialogTexts();
        // The success dialog masks the number down to its last four digits: 6217000012345678901
        // shows as **** **** **** 8901.
        assertTrue(done.toString(), done.contains("建设银行") && done.contains("**** **** **** 8901"));

        list = openCards();
        assertEquals("建设银行", cardText(list, 0, R.id.bank_name_tv));
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.maincard_img).getVisibility());
        assertNotNull(((ImageView) item(list, 0).findViewById(R.id.maincard_img)).getDrawable());
        item(list, 0).performClick();
        // Tapping the main card while unionSigned is false prompts for signing.
        waitFor(() -> dialogTexts().contains("当前主卡未签约,是否马上签约?"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签约");
        Activity union = follow(BindCardUnionActivity.class);
        settle(1000);
        assertFalse(texts(union).contains("layout_protocol"));
        tick(union, R.id.view_protocol);
        union.findViewById(R.id.button_validate_code).performClick();
        waitFor(() -> "短信验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is only in the store after the earlier validate_code request for MOBILE
        // succeeds.
        type(union.findViewById(R.id.text_validate_code), driver.server.getStore().lastSmsCode(MOBILE));
        union.findViewById(R.id.button_submit).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the signing screen finishes with RESULT_OK, and the user's unionSigned flag
        // is set in the store.
        assertEquals(Activity.RESULT_OK, shadowOf(union).getResultCode());
        assertTrue(union.isFinishing());
        assertEquals(true, get(driver.user(MOBILE), "unionSigned"));
    }

    /** Job 19: two cards, set the second as main, unbind the other: a wrong trade PIN is refused, the right one unbinds. */
    @Test
    public void setMainCardThenUnbindTheOtherWithTradePin() throws Exception {
        // The store holds three cards after these two are added, so the user already had one. That
        // card is shown first, as 工商银行.
        addCard("6228480012345678");
        addCard("6225880012345678");
        Activity list = openCards();
        assertEquals("工商银行", cardText(list, 0, R.id.bank_name_tv));
        assertEquals("农业银行", cardText(list, 1, R.id.bank_name_tv));

        // Set-main moves row 1 to the top on screen and to index 0 of the store's card list.
        item(list, 1).findViewById(R.id.setmaincard_layout).performClick();
        waitFor(() -> "农业银行".equals(cardText(list, 0, R.id.bank_name_tv)));
        assertEquals("农业银行", get(cards().get(0), "bankName"));

        item(list, 1).findViewById(R.id.unbindcard_btn).performClick();
        settle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定解除绑定该银行卡？"));
        // In this confirm dialog, the dialog_male_gender button leads on to the PIN dialog.
        confirm.findViewById(R.id.dialog_male_gender).performClick();
        settle(300);
        Dialog pin = ShadowDialog.getLatestDialog();
        TextView box = pin.findViewById(R.id.password);
        // Setting six digits submits the PIN with no button. A wrong PIN clears the box, keeps the
        // dialog open and leaves all three cards.
        box.setText("000000");
        waitFor(() -> "支付密码错误，还可以输入4次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", box.getText().toString());
        assertTrue(pin.isShowing());
        assertEquals(3, cards().size());
        box.setText("123456");
        // Polls through shownCards, because the list also holds a load-more row.
        waitFor(() -> shownCards(list) == 2);
        assertFalse(pin.isShowing());
        assertEquals(2, cards().size());
        assertEquals("农业银行", cardText(list, 0, R.id.bank_name_tv));

        // the fifth wrong PIN locks it (respcode 4001017): the box closes and the card stays
        set(driver.user(MOBILE), "payFails", 4);
        // With payFails at 4, this wrong PIN is the fifth. It locks the trade password, closes the
        // box and keeps the card. The test types into the earlier box, so it relies on the screen
        // reusing the same PIN dialog.
        item(list, 1).findViewById(R.id.unbindcard_btn).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_male_gender).performClick();
        settle(300);
        box.setText("000000");
        waitFor(() -> "支付密码已锁定，请找回支付密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pin.isShowing());
        assertEquals(2, cards().size());

        // the Mine pages' card list: the first card is the main one, marked and without set-main and unbind
        Activity pages = AppDriver.start(FragsStrategyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FragsStrategyActivity.class).putExtra("NAVIGATE_TAG", MinePageProvider.MinePageType.CARD));
        // Opens the Mine pages on the card page and waits until row 1 has a view holder.
        RecyclerView rows = pages.findViewById(R.id.list);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View main = rows.findViewHolderForAdapterPosition(0).itemView;
        View other = rows.findViewHolderForAdapterPosition(1).itemView;
        // The main card row shows the marker and hides set-main and unbind; the other row is the
        // reverse.
        assertTrue(main.findViewById(R.id.iv_main_card).isShown());
        assertNotNull(((ImageView) main.findViewById(R.id.iv_main_card)).getDrawable());
        assertFalse(main.findViewById(R.id.tv_set_main_card).isShown() || main.findViewById(R.id.tv_unbind).isShown());
        assertTrue(other.findViewById(R.id.tv_set_main_card).isShown() && other.findViewById(R.id.tv_unbind).isShown());
        assertFalse(other.findViewById(R.id.iv_main_card).isShown());
    }

    /** Job 18/19 rules: a 15-digit number, an unticked agreement or a declined unsignable bank sends nothing; unbinding needs a trade password. */
    @Test
    public void badCardUntickedAgreementOrUnsignableBankSendNothingAndUnbindNeedsTradePassword() throws Exception {
        // One card added plus the existing one makes two. Clearing payPassword and setting
        // accountPwdStatus to "0" leave the user without a trade password.
        addCard("6228480012345678");
        set(driver.user(MOBILE), "payPassword", null);
        set(driver.user(MOBILE), "accountPwdStatus", "0");
        // from the launcher: the splash fetches the signable-bank list
        AppDriver.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Started through a launcher intent, with 3500 ms for the splash to fetch the
        // signable-bank list.
        settle(3500);
        Activity list = openCards();
        list.findViewById(R.id.bind_bankcard_iv).performClick();
        Activity bind = follow(BindCardActivity.class);
        // A 15-digit number is refused by a toast before anything is sent.
        type(bind.findViewById(R.id.bind_card_no_edittext), "621700001234567");
        type(bind.findViewById(R.id.bind_card_phone_edittext), MOBILE);
        tick(bind, R.id.bind_card_protocol_view);
        settle(800);
        bind.findViewById(R.id.bind_card_next_button).performClick();
        settle(500);
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());

        type(bind.findViewById(R.id.bind_card_no_edittext), "6217000012345678901");
        ((CheckBox) bind.findViewById(R.id.bind_card_protocol_view).findViewById(R.id.checkbox)).setChecked(false);
        bind.findViewById(R.id.bind_card_next_button).performClick();
        settle(800);
        assertEquals("请阅读并同意绑卡协议", ShadowToast.getTextOfLatestToast());

        // a bank the signed channel (PAB) cannot sign asks first; 取消 sends nothing
        tick(bind, R.id.bind_card_protocol_view);
        // A bank missing from the signable list triggers a dialog that lists the signable banks
        // instead: it starts with 工商银行 and does not end with 农业银行. 取消 leaves bindOrders empty and
        // the card count at two.
        type(bind.findViewById(R.id.bind_card_no_edittext), "6228480099998888");
        TextView bank = bind.findViewById(R.id.bind_card_bankname_textview);
        waitFor(() -> "农业银行".equals(bank.getText().toString()));
        bind.findViewById(R.id.bind_card_next_button).performClick();
        settle(300);
        String ask = dialogTexts().get(0);
        assertTrue(ask, ask.startsWith("农业银行不支持签约,请绑定以下银行卡:\n工商银行、") && !ask.endsWith("农业银行"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        settle(800);
        assertTrue(((Map<?, ?>) get(driver.server.getStore(), "bindOrders")).isEmpty());
        assertEquals(2, cards().size());

        // a user without a trade password is sent to set one
        item(list, 1).findViewById(R.id.unbindcard_btn).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_male_gender).performClick();
        settle(500);
        // Without a trade password, unbinding shows a toast and launches SetPayPwdActivity.
        // started throws if that launch never happens.
        assertEquals("请先设置交易密码", ShadowToast.getTextOfLatestToast());
        started(SetPayPwdActivity.class);
        assertEquals(2, cards().size());
    }

    /** Job 18, the real-name wizard's card step: bind → "绑卡成功，是否立即签约？" → 签约 opens UnionPay signing for that card. */
    @Test
    public void wizardCardStepBindsThenOffersSigning() throws Exception {
        // Fragment index 2 opens the wizard on its card step, where the phone is already filled in
        // from the login.
        cards().clear();
        AppDriver.login(MOBILE, "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BnPrefectInfoActivity.class)
                .putExtra(BnPrefectInfoActivity.FRAGMENT_INDEX_EXTRA, 2);
        Activity wizard = AppDriver.start(BnPrefectInfoActivity.class, intent);
        settle(1500);
        assertEquals(MOBILE, ((TextView) wizard.findViewById(R.id.et_phone)).getText().toString());
        type(wizard.findViewById(R.id.et_bank_card), "6222600012345678");
        TextView bank = wizard.findViewById(R.id.tv_bank_name);
        waitFor(() -> "交通银行".equals(bank.getText().toString()));
        tick(wizard, R.id.ckb_protocol);
        wizard.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> dialogTexts().contains("绑卡成功，是否立即签约？"));
        // The card is bound before the signing question is answered.
        assertEquals(1, cards().size());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签约");
        // The signing screen receives the number of the card just bound as bankCardNo.
        assertEquals("6222600012345678", started(BindCardUnionActivity.class).getStringExtra("bankCardNo"));
    }

    // ---------------------------------------------------------------- screens

    /** Logs in and opens Mine → 银行卡 (the list screen a real-named user reaches). */
    private Activity openCards() {
        if (!loggedIn) {
            AppDriver.login(MOBILE, "abc12345");
            loggedIn = true;
        }
        Activity list = AppDriver.start(MineCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCardActivity.class));
        // Gives the card list 1500 ms to load.
        settle(1500);
        return list;
    }

    /** The next screen of this class the app started (earlier ones, e.g. a second empty guide, are skipped). */
    private static Intent started(Class<?> cls) {
        // Drains the started-intent queue, discarding intents for other classes, which are then
        // lost. This repeats for up to 40 rounds of 250 ms before failing.
        for (int i = 0; i < 40; i++) {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (cls.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            settle(250);
        }
        throw new AssertionError(cls + " not started");
    }

    private static <T extends Activity> T follow(Class<T> cls) {
        // Creates the activity from the intent that started() found.
        return AppDriver.start(cls, started(cls));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Polls up to 40 times, settling 250 ms each time, then checks once more so a timeout
        // fails the test.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            settle(250);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View item(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // position that is off screen throws NullPointerException here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String cardText(Activity list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    /**
     * The protocol view wraps a CheckBox with the id checkbox, and that CheckBox is what gets
     * ticked.
     */
    private static void tick(Activity a, int protocolView) {
        ((CheckBox) a.findViewById(protocolView).findViewById(R.id.checkbox)).setChecked(true);
    }

    /** Card rows on screen (the list also holds a load-more row). */
    private static int shownCards(Activity list) {
        ViewGroup rv = list.findViewById(R.id.recyclerview);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            n += rv.getChildAt(i).findViewById(R.id.bank_name_tv) != null ? 1 : 0;
        }
        return n;
    }

    /**
     * Unlike ApplyTest's find, this matches the text exactly without trimming and ignores
     * visibility. It clicks the TextView itself, and performClick returns false when the view has
     * no listener, so the search moves on to later views.
     */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- stand-in state


    private static Field field(Object o, String name) throws Exception {
        // Looks only at the object's own runtime class, not its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object get(Object o, String name) throws Exception {
        return field(o, name).get(o);
    }

    private static void set(Object o, String name, Object value) throws Exception {
        field(o, name).set(o, value);
    }

    private void addCard(String no) throws Exception {
        // Looks up Store's private addCard taking the user's runtime type and two strings, then
        // calls it with the user, the card number and MOBILE.
        Method add = Store.class.getDeclaredMethod("addCard", driver.user(MOBILE).getClass(), String.class, String.class);
        add.setAccessible(true);
        add.invoke(driver.server.getStore(), driver.user(MOBILE), no, MOBILE);
    }

    @SuppressWarnings("unchecked")
    private List<Object> cards() throws Exception {
        // Returns the user's own list object, so clear() empties the cards held in the store.
        return (List<Object>) get(driver.user(MOBILE), "cards");
    }
}
