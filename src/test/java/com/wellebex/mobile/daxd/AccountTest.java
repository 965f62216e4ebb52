/*
 * Robolectric tests that walk the account screens as a user would: registering, logging in,
 * activating, resetting and changing passwords, rebinding the phone, the trade password, the
 * gesture lock and logging out. setUp gives each test a new AppDriver, which starts a local
 * backend; the tests read the SMS codes it sent from its store, and tearDown closes it. Each step
 * clicks or types, lets the main looper settle, then follows the activity that was started and
 * checks its class, so a step must settle before next() or followNext() looks. Login state and the
 * gesture flag are read back from the app's encrypted preferences.
 */
package com.wellebex.mobile.daxd;

import static com.wellebex.mobile.daxd.AppDriver.followNext;
import static com.wellebex.mobile.daxd.AppDriver.settle;
import static com.wellebex.mobile.daxd.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipkeyboard.SipKeyBoard;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.ui.AccountSafeActivity;
import com.wellebex.mobile.daxd.ui.ActivateAccountActivity;
import com.wellebex.mobile.daxd.ui.BackPasswordSendSmsAcyivity;
import com.wellebex.mobile.daxd.ui.BackPasswordSetPassActivity;
import com.wellebex.mobile.daxd.ui.BackPaypwdNameVAcyivity;
import com.wellebex.mobile.daxd.ui.BackPaypwdSmsVAcyivity;
import com.wellebex.mobile.daxd.ui.CheckPayPwdActivity;
import com.wellebex.mobile.daxd.ui.GestureLockActivity;
import com.wellebex.mobile.daxd.ui.GestureLockLoginActivity;
import com.wellebex.mobile.daxd.ui.GestureLockVerify2Activity;
import com.wellebex.mobile.daxd.ui.GestureLockVerifyActivity;
import com.wellebex.mobile.daxd.ui.LoginActivity;
import com.wellebex.mobile.daxd.ui.MainActivity;
import com.wellebex.mobile.daxd.ui.ModifyPasswordActivity;
import com.wellebex.mobile.daxd.ui.ModifyPhoneCheckActivity;
import com.wellebex.mobile.daxd.ui.ModifyPhoneSubmitActivity;
import com.wellebex.mobile.daxd.ui.RegisterInputPhoneActivity;
import com.wellebex.mobile.daxd.ui.RegisterSetPassActivity;
import com.wellebex.mobile.daxd.ui.SetGestureActivity;
import com.wellebex.mobile.daxd.ui.SetPayPwdActivity;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.widget.GestureLockView;
import com.wellebex.yr.universal.library.widget.HSTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 3, jobs 5-15: register, log in, activate, passwords, phone change, gesture lock, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AccountTest {
    /**
     * A phone the backend already has an account for: job5 expects registering it to be refused,
     * and the other tests log in with it using abc12345.
     */
    private static final String USER = "13800000000";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // A new driver for each test, so every test starts its own backend and store; tearDown
        // stops it.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    private String sms(String mobile) {
        // The last code the backend's store recorded for this mobile, which is the code a user
        // would get by SMS, so call it only after the send step has settled.
        return driver.server.getStore().lastSmsCode(mobile);
    }

    private static EncryptedPrefs userInfo() {
        // The tests read is_login, activeStatus, mobile and user_no from these preferences to see
        // what the app stored.
        return new EncryptedPrefs(RuntimeEnvironment.getApplication(), "userInfo");
    }

    private static Activity open(Class<? extends Activity> cls) {
        // Builds the screen straight from an explicit intent rather than by navigating to it;
        // AppDriver.start then settles 500 ms.
        return AppDriver.start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // 1200 ms gives the request a click sends time to be answered and its toast or next screen
        // time to appear.
        settle(1200);
    }

    /** Registers a new phone through Login -> 注册 and ends on the register-success dialog, closed. */
    private Activity register(String mobile, String password) throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        Activity phone = next(RegisterInputPhoneActivity.class);
        type(phone.findViewById(R.id.phone_number_input), mobile);
        click(phone, R.id.send_validate_sms_btn);
        Activity pass = next(RegisterSetPassActivity.class);
        // The code is read only after the send click has settled, because the store records it
        // when that request arrives.
        type(pass.findViewById(R.id.set_pass_edit), sms(mobile));
        type(pass.findViewById(R.id.edit_sippwd), password);
        ((CheckBox) pass.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement box must already be checked; without it, submit shows a toast and sends no
        // request (see job5RegisterMistakesShowTheirMessageAndSendNothing).
        click(pass, R.id.btn_submit);
        // Returns the password screen so callers can check that it finishes once they close the
        // success dialog.
        return pass;
    }

    private static Activity openMine() {
        Activity main = open(MainActivity.class);
        // Tab 2 is opened by clicking the parent of its custom view.
        HSTabLayout tabs = main.findViewById(R.id.tabs_main);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        settle(800);
        return main;
    }

    private static Activity next(Class<? extends Activity> expected) throws Exception {
        Activity a = followNext();
        // A null from followNext is compared as a null class, so when no screen started the
        // assertion fails with a message rather than a NullPointerException.
        assertEquals(expected, a == null ? null : a.getClass());
        return a;
    }

    private static String toast() {
        // Robolectric keeps only the text of the latest toast, and a step that shows none leaves
        // the earlier text, so each assertion must come straight after the action whose toast it
        // checks.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks the view showing this text inside root. */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text containing the search, ignoring case, so the list is
        // narrowed to exact matches; every view found is cast to TextView, and get(0) throws when
        // nothing matched.
        found.removeIf(v -> !text.contentEquals(((android.widget.TextView) v).getText()));
        found.get(0).performClick();
        settle(1200);
    }

    private static View dialogRoot() {
        // The latest dialog Robolectric recorded, even if it is already closed, so callers use
        // this right after the click that shows it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Draws a pattern through the given dots (0-8, row by row) on a gesture view. */
    private static void draw(GestureLockView view, int... dots) throws Exception {
        // dots is private, so reflection reads the view's dot array; with indexes counted row by
        // row, 0,1,2,5 runs along the top row and then down to the right end of the middle row.
        Field f = GestureLockView.class.getDeclaredField("dots");
        f.setAccessible(true);
        Object[] all = (Object[]) f.get(view);
        // The same time serves as down time and event time for every event of one stroke.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            GestureLockView.Dot d = (GestureLockView.Dot) all[dots[i]];
            // The first dot starts the stroke with ACTION_DOWN, and each later dot is reached with
            // ACTION_MOVE to that dot's coordinates.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, d.getX(), d.getY(), 0));
        }
        // Only the UP action matters here, not its position: it ends the stroke so the view judges
        // the pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // Settling lets the toast, the finish or the next screen that follows a stroke happen
        // before the test draws again or checks the result.
        settle(1000);
    }

    private static boolean gestureOn() {
        // The flag sits in the mc_config preferences under the user's user_no followed by
        // AppConfig.gestureFlagKey, so each user has their own; a missing key reads as false.
        return new EncryptedPrefs(RuntimeEnvironment.getApplication(), "mc_config")
                .getBooleanOrFalse(userInfo().getString("user_no") + AppConfig.gestureFlagKey);
    }

    /** Screen off and on, then opens 账户与安全: the lock screen that asks for the gesture, or null. */
    private static Activity screenOnLock() throws Exception {
        // Each call removes the intent it returns, so the loop ends once the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops screens started earlier, so only what this opening starts is followed
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Screen off and then on are sent as broadcasts; settling lets the app's receiver handle
        // them on the main looper.
        settle(300);
        // Opening any screen afterwards is what brings up the lock; followNext returns the lock
        // screen if the app started one, or null when the gesture is off or nobody is logged in.
        open(AccountSafeActivity.class);
        return followNext();
    }

    /** Turns the gesture lock on from 账户与安全 -> 手势密码, drawing 0-1-2-5 twice. */
    private static Activity setGesture() throws Exception {
        Activity safe = open(AccountSafeActivity.class);
        click(safe, R.id.item_gesture);
        Activity set = next(SetGestureActivity.class);
        ((CompoundButton) set.findViewById(R.id.switch_gesture)).setChecked(true);
        // Checking the switch makes the settings screen start the gesture screen; the settle gives
        // it time to start before next() looks.
        settle(300);
        Activity lock = next(GestureLockActivity.class);
        GestureLockView view = lock.findViewById(R.id.lock_view);
        // The first stroke sets the pattern and the second must repeat it; the assertion below
        // expects the screen to finish once it does.
        draw(view, 0, 1, 2, 5);
        draw(view, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        // Returns the settings screen, still open, so callers can check its switch or destroy it.
        return set;
    }

    @Test
    public void job5RegisterWithSmsCodeLogsInAndMineShowsThePhone() throws Exception {
        // A phone with no account yet, so the register request succeeds.
        Activity pass = register("13900000001", "qwe12345");
        View success = dialogRoot();
        assertTrue(AppDriver.texts(success).toString(), AppDriver.texts(success).contains("注册成功"));
        // Clicking this button in the success dialog is followed by the password screen finishing
        // and the user being logged in.
        success.findViewById(R.id.dialog_female_gender).performClick();
        settle(300);
        assertTrue(pass.isFinishing());
        assertTrue(userInfo().getBooleanOrFalse("is_login"));
        // Mine shows the phone masked, keeping the first three and last three digits: 13900000001
        // becomes 139*****001.
        assertTrue(AppDriver.texts(openMine()).contains("139*****001"));
    }

    @Test
    public void job5RegisterMistakesShowTheirMessageAndSendNothing() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        Activity phone = next(RegisterInputPhoneActivity.class);
        // Seven digits fail the local phone check, so no code is sent and no screen starts.
        type(phone.findViewById(R.id.phone_number_input), "1390000");
        click(phone, R.id.send_validate_sms_btn);
        assertEquals(str(R.string.hint_phone), toast());
        assertNull(followNext());
        // USER already has an account, so the backend refuses the send and no screen starts.
        type(phone.findViewById(R.id.phone_number_input), USER);
        click(phone, R.id.send_validate_sms_btn);
        assertEquals("该手机号已注册", toast());
        assertNull(followNext());

        type(phone.findViewById(R.id.phone_number_input), "13900000001");
        click(phone, R.id.send_validate_sms_btn);
        Activity pass = next(RegisterSetPassActivity.class);
        TextView codeField = pass.findViewById(R.id.set_pass_edit);
        assertEquals("请输入6位短信验证码", codeField.getHint().toString());
        // The code field takes digits only and its hint asks for six digits.
        assertEquals(InputType.TYPE_CLASS_NUMBER, codeField.getInputType());
        String code = sms("13900000001");
        // Dropping the first character leaves five digits, which fails the six-digit check.
        type(pass.findViewById(R.id.set_pass_edit), code.substring(1));
        type(pass.findViewById(R.id.edit_sippwd), "qwe12345");
        click(pass, R.id.btn_submit);
        assertEquals("短信验证码须为6位数字", toast());
        type(pass.findViewById(R.id.set_pass_edit), code);
        // With the right code, 12345qwe is refused with the valid_smspass message, while qwe12345
        // gets past the same check below.
        type(pass.findViewById(R.id.edit_sippwd), "12345qwe");
        click(pass, R.id.btn_submit);
        assertEquals(str(R.string.valid_smspass), toast());
        type(pass.findViewById(R.id.edit_sippwd), "qwe12345");
        click(pass, R.id.btn_submit);
        assertEquals("请阅读并同意注册协议", toast());
        ((CheckBox) pass.findViewById(R.id.checkbox)).setChecked(true);
        // Five digits are not a valid referrer phone; this is the last check the test makes, and
        // afterwards nobody is logged in.
        type(pass.findViewById(R.id.invitecode_edit), "12345");
        click(pass, R.id.btn_submit);
        assertEquals("推荐人手机号格式不对", toast());
        assertFalse(userInfo().getBooleanOrFalse("is_login"));
    }

    @Test
    public void job6LoginWrongPasswordAndLogoutByOpeningLogin() throws Exception {
        Activity login = open(LoginActivity.class);
        // The login button stays disabled until both fields hold text.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login.findViewById(R.id.et_phone), USER);
        type(login.findViewById(R.id.et_password), "abc12345");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // The password typed is not among the texts shown on screen.
        assertFalse(AppDriver.texts(login).contains("abc12345"));
        click(login, R.id.btn_login);
        // Without the agreement box checked, the login is refused with a toast.
        assertEquals("请认真阅读并同意用户协议和隐私政策！", toast());

        // AppDriver.login checks the agreement box itself, so this time the wrong password reaches
        // the backend.
        login = AppDriver.login(USER, "wrong999");
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
        // typed on the secure keyboard that a tap on the password field opens
        SipEditText field = (SipEditText) ((ViewGroup) login.findViewById(R.id.et_password)).getChildAt(0);
        // Clears what login() typed, so the keys clicked below enter the whole password.
        field.setText(null);
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP on the field is enough to bring up the secure keyboard, as the next
        // assertion shows.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        settle(300);
        assertTrue(field.isKeyBoardShowing());
        // The keyboard is a private field of SipEditText, so reflection is used to reach its
        // content view and click its keys.
        Field kb = SipEditText.class.getDeclaredField("keyboard");
        kb.setAccessible(true);
        View keys = ((SipKeyBoard) kb.get(field)).keyboard.getContentView();
        // For abc12345: 'a' is at index 10 of the QWERTY string, so its id is 1011; 'b' is at 23,
        // id 1024; 'c' is at 21, id 1022; and '1' is 991+1, id 992.
        for (char c : "abc12345".toCharArray()) {
            // key ids: digits 991-1000, letters 1001- in QWERTY order
            keys.findViewById(Character.isDigit(c) ? 991 + c - '0' : 1001 + "qwertyuiopasdfghjklzxcvbnm".indexOf(c)).performClick();
        }
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertTrue(userInfo().getBooleanOrFalse("is_login"));
        List<String> mine = AppDriver.texts(openMine());
        // The masked 13800000000 shows as 138*****000, and the login prompt is gone.
        assertTrue(mine.toString(), mine.contains("138*****000") && !mine.contains("登录/注册"));
        // Just opening the login screen logs the user out.
        open(LoginActivity.class);
        assertFalse(userInfo().getBooleanOrFalse("is_login"));
    }

    @Test
    public void job7ActivatePreCreatedAccount() throws Exception {
        // This account needs activating, so logging in starts the activation screen.
        AppDriver.login("13800000002", "abc12345");
        Activity act = next(ActivateAccountActivity.class);
        assertFalse(act.findViewById(R.id.submitBtn).isEnabled());
        type(act.findViewById(R.id.activatePassword), "new12345");
        // Two different passwords still enable the button, but submit refuses them with the
        // confirm-password message.
        type(act.findViewById(R.id.confirmPassword), "new12346");
        assertTrue(act.findViewById(R.id.submitBtn).isEnabled());
        click(act, R.id.submitBtn);
        assertEquals(str(R.string.password_confirm_hint_final), toast());
        type(act.findViewById(R.id.confirmPassword), "new12345");
        click(act, R.id.submitBtn);
        assertEquals("激活成功", toast());
        assertTrue(act.isFinishing());
        assertTrue(userInfo().getBooleanOrFalse("activeStatus"));
        // After activation the new password logs in.
        assertTrue(AppDriver.login("13800000002", "new12345").isFinishing());
    }

    @Test
    public void job8ResetForgottenLoginPasswordBySms() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_forgetpsw);
        Activity send = next(BackPasswordSendSmsAcyivity.class);
        // Seven digits fail the phone format check before anything is sent.
        type(send.findViewById(R.id.inputPhone), "1380000");
        click(send, R.id.sendBtn);
        assertEquals(str(R.string.email_format_error_hint), toast());
        type(send.findViewById(R.id.inputPhone), USER);
        click(send, R.id.sendBtn);
        Activity set = next(BackPasswordSetPassActivity.class);
        String code = sms(USER);
        // A five-digit code fails the length check before any request is made.
        type(set.findViewById(R.id.smsCode), code.substring(1));
        type(set.findViewById(R.id.inputPassword), "xyz12345");
        click(set, R.id.submitBtn);
        assertEquals(str(R.string.smscode_length_hint), toast());
        type(set.findViewById(R.id.smsCode), code);
        click(set, R.id.submitBtn);
        assertEquals("密码设置成功", toast());
        // Success finishes both the set-password screen and the send-code screen.
        assertTrue(set.isFinishing() && send.isFinishing());
        // Once the reset is done, the old password no longer logs in and the new one does.
        assertFalse(AppDriver.login(USER, "abc12345").isFinishing());
        assertTrue(AppDriver.login(USER, "xyz12345").isFinishing());
    }

    @Test
    public void job9ChangeLoginPassword() throws Exception {
        AppDriver.login(USER, "abc12345");
        Activity main = openMine();
        main.findViewById(R.id.layout_account_safe).performClick();
        settle(300);
        Activity safe = next(AccountSafeActivity.class);
        click(safe, R.id.item_modify_password);
        Activity modify = next(ModifyPasswordActivity.class);
        assertFalse(modify.findViewById(R.id.btn_submit).isEnabled());
        type(modify.findViewById(R.id.old_pwd_edit), "abc12345");
        // A new password equal to the old one is refused first, with not_self.
        type(modify.findViewById(R.id.new_pwd_edit), "abc12345");
        type(modify.findViewById(R.id.confirm_pwd_edit), "abc12345");
        click(modify, R.id.btn_submit);
        assertEquals(str(R.string.not_self), toast());
        // With a new password that differs from the confirmation, the mismatch message comes next.
        type(modify.findViewById(R.id.new_pwd_edit), "new12345");
        click(modify, R.id.btn_submit);
        assertEquals(str(R.string.verify_pwd_is_inequality), toast());
        type(modify.findViewById(R.id.confirm_pwd_edit), "new12345");
        // Once the new fields agree, only the wrong old password is left, and the backend rejects
        // it.
        type(modify.findViewById(R.id.old_pwd_edit), "bad12345");
        click(modify, R.id.btn_submit);
        assertEquals("原密码错误", toast());
        type(modify.findViewById(R.id.old_pwd_edit), "abc12345");
        click(modify, R.id.btn_submit);
        assertEquals("密码修改成功", toast());
        assertTrue(modify.isFinishing());
        assertTrue(AppDriver.login(USER, "new12345").isFinishing());
    }

    @Test
    public void job10ChangeBoundPhone() throws Exception {
        AppDriver.login(USER, "abc12345");
        Activity safe = open(AccountSafeActivity.class);
        click(safe, R.id.item_modify_phone);
        Activity check = next(ModifyPhoneCheckActivity.class);
        // btn_next opens a dialog with confirm and cancel buttons and an input field for the code.
        click(check, R.id.btn_next);
        View dialog = dialogRoot();
        assertTrue(AppDriver.texts(dialog).containsAll(List.of("确定", "取消")));
        type(dialog.findViewById(R.id.input), "12345");
        dialog.findViewById(R.id.button_confirm).performClick();
        // A five-digit code is refused.
        settle(500);
        assertEquals(str(2131755466), toast());
        click(check, R.id.btn_next);
        dialog = dialogRoot();
        // The code sent to the current phone, read after the first btn_next click.
        type(dialog.findViewById(R.id.input), sms(USER));
        dialog.findViewById(R.id.button_confirm).performClick();
        settle(1200);
        Activity submit = next(ModifyPhoneSubmitActivity.class);
        type(submit.findViewById(R.id.edit_phone), "13900000009");
        // The code is requested for the new phone, but submitting with the code field empty gives
        // the empty-code toast.
        click(submit, R.id.button_sms);
        click(submit, R.id.button_submit);
        assertEquals("验证码不能为空", toast());
        type(submit.findViewById(R.id.edit_verify_code), sms("13900000009"));
        click(submit, R.id.button_submit);
        assertEquals("绑定成功", toast());
        // The stored mobile and the masked text on the check screen both follow the new phone,
        // while the login password stays abc12345.
        assertEquals("13900000009", userInfo().getString("mobile"));
        assertTrue(AppDriver.texts(check).contains("139*****009"));
        assertTrue(AppDriver.login("13900000009", "abc12345").isFinishing());
    }

    @Test
    public void job11SetThenChangeTradePassword() throws Exception {
        // A new account, so it has no trade password yet; the test closes the success dialog
        // through its cancel button.
        register("13900000003", "qwe12345");
        dialogRoot().findViewById(R.id.dialog_cancel_button).performClick();
        Activity set = open(SetPayPwdActivity.class);
        // Each pair of entries on the pay-password view is a first entry and then its
        // confirmation; a mismatch shows a toast.
        type(set.findViewById(R.id.passwordView), "123456");
        type(set.findViewById(R.id.passwordView), "654321");
        assertEquals("两次交易密码不一致", toast());
        type(set.findViewById(R.id.passwordView), "123456");
        type(set.findViewById(R.id.passwordView), "123456");
        settle(1200);
        assertEquals("交易密码设置成功", toast());
        assertTrue(set.isFinishing());

        Activity safe = open(AccountSafeActivity.class);
        settle(500);
        click(safe, R.id.item_modify_pay_pwd);
        Activity check = next(CheckPayPwdActivity.class);
        // A wrong trade password starts no next screen.
        type(check.findViewById(R.id.password_view), "111111");
        settle(1200);
        assertNull(followNext());
        type(check.findViewById(R.id.password_view), "123456");
        settle(1200);
        // The right one reopens the set-pay screen, and this time it reports a change rather than
        // a first setting.
        Activity change = next(SetPayPwdActivity.class);
        type(change.findViewById(R.id.passwordView), "222333");
        type(change.findViewById(R.id.passwordView), "222333");
        settle(1200);
        assertEquals("交易密码修改成功", toast());
    }

    @Test
    public void job12ResetTradePasswordByNameIdAndSms() throws Exception {
        AppDriver.login(USER, "abc12345");
        Activity safe = open(AccountSafeActivity.class);
        assertTrue(AppDriver.texts(safe).contains("找回交易密码"));
        click(safe, R.id.item_real_name);
        Activity name = next(BackPaypwdNameVAcyivity.class);
        assertFalse(name.findViewById(R.id.submitBtn).isEnabled());
        type(name.findViewById(R.id.realInputName), "张三");
        // Seventeen characters fail the local ID check; the next attempt has eighteen characters
        // but one different digit, so it gets through to the backend, which finds no match.
        type(name.findViewById(R.id.inputIdCard), "44030119900101123");
        click(name, R.id.submitBtn);
        assertEquals(str(R.string.idcard_input_error), toast());
        type(name.findViewById(R.id.inputIdCard), "440301199001011235");
        click(name, R.id.submitBtn);
        assertEquals("姓名或身份证号与实名信息不符", toast());
        type(name.findViewById(R.id.inputIdCard), "440301199001011234");
        click(name, R.id.submitBtn);
        Activity smsPage = next(BackPaypwdSmsVAcyivity.class);
        // the countdown runs out; the resend then sends a new code to the stored mobile
        View resend = smsPage.findViewById(R.id.validateBtn);
        // remainingTime is read from the button's own class; setting it to 1000 ms and settling
        // 1500 ms lets the countdown run out, so the next click sends again.
        Field left = resend.getClass().getDeclaredField("remainingTime");
        left.setAccessible(true);
        left.setLong(resend, 1000);
        settle(1500);
        // The store's private sms map; its size goes up by one when the resend reaches the
        // backend.
        Map<?, ?> sent = (Map<?, ?>) AppDriver.field(driver.server.getStore(), "sms");
        int before = sent.size();
        click(smsPage, R.id.validateBtn);
        assertEquals(before + 1, sent.size());
        type(smsPage.findViewById(R.id.smsCode), sms(USER));
        click(smsPage, R.id.submitBtn);
        Activity set = next(SetPayPwdActivity.class);
        type(set.findViewById(R.id.passwordView), "777888");
        type(set.findViewById(R.id.passwordView), "777888");
        settle(1200);
        assertEquals("交易密码设置成功", toast());
        assertTrue(set.isFinishing());
    }

    @Test
    public void job13SetEditAndTurnOffGestureLock() throws Exception {
        AppDriver.login(USER, "abc12345");
        // setGesture leaves the pattern 0-1-2-5 set and returns the settings screen.
        Activity set = setGesture();
        assertTrue(gestureOn());
        settle(300);
        assertTrue(((CompoundButton) set.findViewById(R.id.switch_gesture)).isChecked());

        click(set, R.id.item_gesture_edit);
        Activity verify = next(GestureLockVerifyActivity.class);
        // Editing first asks for the current pattern.
        draw(verify.findViewById(R.id.lock_view), 0, 1, 2, 5);
        Activity edit = next(GestureLockActivity.class);
        GestureLockView view = edit.findViewById(R.id.lock_view);
        draw(view, 0, 3, 6, 7);
        draw(view, 0, 3, 6, 8);
        // Two different strokes don't confirm, so the edit screen stays open.
        assertFalse(edit.isFinishing());
        // reset_view starts over, so the next two strokes are a new first entry and its
        // confirmation.
        edit.findViewById(R.id.reset_view).performClick();
        draw(view, 0, 3, 6, 7);
        draw(view, 0, 3, 6, 7);
        assertTrue(edit.isFinishing());

        ((CompoundButton) set.findViewById(R.id.switch_gesture)).setChecked(false);
        settle(300);
        // Unchecking the switch starts a verify screen; the old 0-1-2-5 no longer passes, and the
        // new 0-3-6-7 turns the lock off.
        Activity off = next(GestureLockVerify2Activity.class);
        draw(off.findViewById(R.id.lock_view), 0, 1, 2, 5);
        assertFalse(off.isFinishing());
        draw(off.findViewById(R.id.lock_view), 0, 3, 6, 7);
        assertTrue(off.isFinishing());
        assertFalse(gestureOn());
    }

    @Test
    public void job14UnlockWithGestureAfterScreenOn() throws Exception {
        AppDriver.login(USER, "abc12345");
        setGesture();
        Activity lock = screenOnLock();
        assertEquals(GestureLockLoginActivity.class, lock.getClass());
        // Neither a three-dot stroke nor a wrong four-dot one unlocks.
        draw(lock.findViewById(R.id.login_lock_view), 0, 1, 2);
        assertFalse(lock.isFinishing());
        draw(lock.findViewById(R.id.login_lock_view), 0, 1, 2, 4);
        assertFalse(lock.isFinishing());
        draw(lock.findViewById(R.id.login_lock_view), 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        // logged out: no screen-on locks; logged in again: the gesture locks and unlocks
        Activity safe = open(AccountSafeActivity.class);
        click(safe, R.id.logout_button);
        clickText(dialogRoot(), "确定");
        // The login screen that logging out opened is closed, so the next opening is checked on
        // its own.
        next(LoginActivity.class).finish();
        assertNull(screenOnLock());
        // The second call shows that a repeated screen-on still doesn't lock while logged out.
        assertNull(screenOnLock());
        AppDriver.login(USER, "abc12345");
        Activity relogged = screenOnLock();
        assertEquals(GestureLockLoginActivity.class, relogged.getClass());
        draw(relogged.findViewById(R.id.login_lock_view), 0, 1, 2, 5);
        assertTrue(relogged.isFinishing());
        // 切换登录 and a password login keep the lock
        click(screenOnLock(), R.id.switch_login_btn);
        // switch_login_btn leaves the lock for the login screen, and the pattern stays set after
        // logging in again.
        next(LoginActivity.class);
        AppDriver.login(USER, "abc12345");
        Activity switched = screenOnLock();
        assertEquals(GestureLockLoginActivity.class, switched.getClass());
        draw(switched.findViewById(R.id.login_lock_view), 0, 1, 2, 5);
        assertTrue(switched.isFinishing());
        // every later screen-on locks again
        Activity again = screenOnLock();
        // Even right after an unlock, the next screen-on locks again.
        assertEquals(GestureLockLoginActivity.class, again.getClass());
        // five wrong patterns turn the lock off: after a password login no screen-on locks
        for (int i = 0; i < 5; i++) {
            draw(again.findViewById(R.id.login_lock_view), 0, 1, 2, 4);
        }
        // The fifth wrong stroke finishes the lock and sends the user to the login screen with the
        // flag cleared.
        assertTrue(again.isFinishing());
        next(LoginActivity.class);
        AppDriver.login(USER, "abc12345");
        assertFalse(gestureOn());
        assertNull(screenOnLock());
    }

    @Test
    public void job14ForgotGestureAsksForTheLoginPasswordAndClearsIt() throws Exception {
        AppDriver.login(USER, "abc12345");
        // the settings screen is left, so only the lock flow keeps the receiver in step
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(setGesture());
        Activity lock = screenOnLock();
        assertEquals(GestureLockLoginActivity.class, lock.getClass());
        click(lock, R.id.forget_gesture_btn);
        View dialog = dialogRoot();
        // The dialog names the account by its masked phone.
        assertTrue(AppDriver.texts(dialog).contains("138*****000"));
        // The password hint sits on the first child of the sip_input group.
        TextView pwd = (TextView) ((ViewGroup) dialog.findViewById(R.id.sip_input)).getChildAt(0);
        assertEquals("请输入登录密码", pwd.getHint().toString());
        // Confirming with an empty field is refused before any request.
        dialog.findViewById(R.id.button_confirm).performClick();
        settle(300);
        assertEquals("请输入密码", toast());
        type(dialog.findViewById(R.id.sip_input), "bad12345");
        dialog.findViewById(R.id.button_confirm).performClick();
        settle(1200);
        assertEquals("账号或密码错误", toast());
        assertFalse(lock.isFinishing());
        type(dialog.findViewById(R.id.sip_input), "abc12345");
        dialog.findViewById(R.id.button_confirm).performClick();
        settle(1200);
        // The right login password closes the lock and opens the set-gesture screen, with the flag
        // already off.
        assertTrue(lock.isFinishing());
        Activity set = next(GestureLockActivity.class);
        assertFalse(gestureOn());
        // a new gesture drawn twice locks every screen-on again, and unlocks it
        draw(set.findViewById(R.id.lock_view), 3, 4, 5, 8);
        // A different pattern, 3-4-5-8: the middle row and then down to the bottom right.
        draw(set.findViewById(R.id.lock_view), 3, 4, 5, 8);
        Activity again = screenOnLock();
        assertEquals(GestureLockLoginActivity.class, again.getClass());
        draw(again.findViewById(R.id.login_lock_view), 3, 4, 5, 8);
        assertTrue(again.isFinishing());
        // forgotten again and left without a new gesture: no screen-on locks
        Activity third = screenOnLock();
        click(third, R.id.forget_gesture_btn);
        type(dialogRoot().findViewById(R.id.sip_input), "abc12345");
        dialogRoot().findViewById(R.id.button_confirm).performClick();
        settle(1200);
        // Closing the set screen without drawing leaves the flag off.
        next(GestureLockActivity.class).finish();
        assertNull(screenOnLock());
    }

    @Test
    public void job15LogoutWithConfirmationAndClearCache() throws Exception {
        AppDriver.login(USER, "abc12345");
        Activity safe = open(AccountSafeActivity.class);
        // After clearing the cache, the cache row shows 0K.
        click(safe, R.id.item_cache);
        assertTrue(AppDriver.texts(safe).toString(), AppDriver.texts(safe).contains("0K"));
        click(safe, R.id.logout_button);
        assertTrue(AppDriver.texts(dialogRoot()).contains("您确定要退出登录吗？"));
        // Cancel keeps both the screen and the login.
        clickText(dialogRoot(), "取消");
        assertFalse(safe.isFinishing());
        assertTrue(userInfo().getBooleanOrFalse("is_login"));
        click(safe, R.id.logout_button);
        clickText(dialogRoot(), "确定");
        // Confirming finishes the screen, opens the login screen and clears is_login.
        assertTrue(safe.isFinishing());
        next(LoginActivity.class);
        assertFalse(userInfo().getBooleanOrFalse("is_login"));
    }
}
