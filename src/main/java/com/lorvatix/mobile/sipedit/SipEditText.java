/*
 * Replaces the system keyboard with a SipKeyBoard that is built only when first needed. The first
 * touch, show request or query calls obtainKeyboard, which creates the keyboard and applies every
 * setting stored in the fields; later setters store the value and forward it only once the
 * keyboard exists. The keyboard reports keys back through the KeyboardDelegator methods, which
 * apply the length and input-regex limits and then either update the field's masked text or pass
 * the character to the grid stub. The SipEditTextDelegator hears of taps and of the keyboard
 * opening and closing, along with the precheck result. Reads of the input go through
 * requireKeyboard, which throws CodeException when no keyboard could be built.
 */
package com.lorvatix.mobile.sipedit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipkeyboard.KeyboardDelegator;
import com.lorvatix.mobile.sipkeyboard.SipKeyBoard;
import com.lorvatix.mobile.sipkeyboard.SipResult;

/**
 * An EditText that pops up the secure SipKeyBoard instead of the system keyboard. The typed value
 * is kept in the keyboard's SipCryptor; the field itself only shows mask characters (or, in grid
 * mode, hands each character on to the GridSipEditStub, which draws the cells).
 */
public class SipEditText extends EditText implements KeyboardDelegator {
    /**
     * Shown in place of each hidden character; maskLastCharacter compares against it to tell that
     * a position is already hidden.
     */
    private static final char MASK = '\u2022';
    /**
     * Code carried by the CodeException that requireKeyboard throws when obtainKeyboard returns
     * null.
     */
    private static final int ERROR_NOT_INITIALIZED = 537067777;

    /**
     * Grid mode: the grid draws one cell per character and is told about each insert, delete and
     * reveal.
     */
    public interface GridSipEditStub {
        boolean onDeleteChar();

        boolean onGridToInsert(String text);

        void onOpenEyes(String text);
    }

    private final Activity activity;
    private SipKeyBoard keyboard;
    private SipEditTextDelegator sipDelegator;
    private GridSipEditStub gridStub;
    private boolean gridView = false;
    private boolean keyAnimation = false;
    private boolean hasButtonClickSound = false;
    private boolean numDisorder = false;
    private boolean outSideDisappear = false;
    /**
     * When true, a newly inserted character stays readable until the next insert or until the
     * keyboard closes; when false it is masked at once.
     */
    private boolean lastCharacterShown = true;
    /**
     * Set only by openEyes; while true, inserts show plain text and maskLastCharacter leaves the
     * text alone.
     */
    private boolean eyesOpen = false;
    private int sipKeyBoardType = 0;
    private int outputValueType = 1;
    private int cipherType = 0;
    /**
     * A value of 0 or below means no length limit.
     */
    private int passwordMaxLength = 0;
    /**
     * Kept so that obtainKeyboard can apply it once the keyboard is built.
     */
    private String serverRandom;
    private String matchRegex;
    private String inputRegex;

    /**
     * Focus does not open the system keyboard, and long-press and text selection are off, so the
     * field is filled only through the secure keyboard.
     */
    public SipEditText(Activity activity) {
        super(activity);
        this.activity = activity;
        setShowSoftInputOnFocus(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        // The typed value lives in the cryptor, which a restored activity does not have.
        setSaveEnabled(false);
    }

    public static String getVersion() {
        return SipKeyBoard.getVersion();
    }

    /**
     * Any value other than NUMBER_KEYBOARD's ordinal, including out-of-range ones, gives the
     * complete keyboard.
     */
    private SipKeyBoard.SIPKeyboardType keyboardType() {
        return sipKeyBoardType == SipKeyBoard.SIPKeyboardType.NUMBER_KEYBOARD.ordinal()
                ? SipKeyBoard.SIPKeyboardType.NUMBER_KEYBOARD : SipKeyBoard.SIPKeyboardType.COMPLETE_KEYBOARD;
    }

    /**
     * Builds the keyboard on first use and applies every setting stored so far.
     */
    private SipKeyBoard obtainKeyboard() {
        // A CodeException is only logged. If construction itself failed, keyboard stays null and
        // the next call tries again.
        if (keyboard == null) {
            try {
                keyboard = new SipKeyBoard(activity, this, keyboardType(), true);
                keyboard.setOutputValueType(outputValueType);
                keyboard.setKeyAlgType(cipherType);
                keyboard.setHasButtonClickSound(hasButtonClickSound);
                keyboard.setNumDisorder(numDisorder);
                keyboard.setBackgroundEnabled(outSideDisappear);
                // Style 0 is passed when animation is off.
                keyboard.keyboard.setAnimationStyle(keyAnimation ? android.R.style.Animation_InputMethod : 0);
                // Each setter logs its own failure, so a rejected server random does not skip the
                // match regex.
                setServerRandom(serverRandom);
                setMatchRegex(matchRegex);
            } catch (CodeException e) {
                MLog.traceError("error in SipEditText.obtainKeyboard() CodeException:" + e.getCode() + ":" + e.getMessage());
            }
        }
        return keyboard;
    }

    /**
     * Unlike obtainKeyboard, turns a missing keyboard into a CodeException, so callers of the
     * public queries can tell a failure from an empty result.
     */
    private SipKeyBoard requireKeyboard() throws CodeException {
        SipKeyBoard kb = obtainKeyboard();
        if (kb == null) {
            throw new CodeException(ERROR_NOT_INITIALIZED, "keyboard has not been initialized!");
        }
        return kb;
    }

    /**
     * 0 when the input satisfies the match regex (or none is set), 1 when it does not, -1 on error.
     */
    private int precheck() {
        // Any CodeException, including a keyboard that could not be built, gives -1.
        try {
            return isInputMatchedRegex() ? 0 : 1;
        } catch (CodeException e) {
            return -1;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP opens the keyboard. Returning true for every event without calling super
        // skips EditText's own touch handling, so no cursor move or selection starts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            showSecurityKeyBoard();
            if (sipDelegator != null) {
                sipDelegator.afterClickDown(this);
            }
        }
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus closes the keyboard, so moving to another field does not leave it open.
        if (!focused) {
            hideSecurityKeyBoard();
        }
    }

    public void showSecurityKeyBoard() {
        SipKeyBoard kb = obtainKeyboard();
        // Returning early when the keyboard is already showing keeps beforeKeyboardShow from
        // firing again on repeated taps.
        if (kb == null || kb.isShowing()) {
            return;
        }
        if (sipDelegator != null) {
            // The delegate runs before showKeyboard, so it sees the state from before the keyboard
            // opens.
            sipDelegator.beforeKeyboardShow(this, precheck());
        }
        kb.showKeyboard(this);
    }

    public void hideSecurityKeyBoard() {
        if (keyboard != null) {
            keyboard.dismissKeyboard();
        }
    }

    public boolean isKeyBoardShowing() {
        return keyboard != null && keyboard.isShowing();
    }

    public int getKeyBoardHeight() {
        return keyboard == null ? 0 : keyboard.getHeight();
    }

    // KeyboardDelegator

    @Override
    public void onClickDone() {
        hideSecurityKeyBoard();
    }

    @Override
    public boolean onDeleteCharacters() {
        // With nothing typed the delete is refused. The count comes from the keyboard, because in
        // grid mode the field's own text stays empty.
        if (getInputLength() <= 0) {
            return false;
        }
        if (gridView) {
            // With no stub set, the delete is accepted.
            return gridStub == null || gridStub.onDeleteChar();
        }
        int len = getText().length();
        if (len > 0) {
            getText().delete(len - 1, len);
        }
        // Keeps the new last character hidden unless the eyes are open.
        maskLastCharacter();
        return true;
    }

    @Override
    public boolean onInsertCharacters(String text) {
        // Example: with a limit of 6 and 6 characters typed, a seventh key is refused; a limit of
        // 0 turns the check off.
        if (passwordMaxLength > 0 && getInputLength() >= passwordMaxLength) {
            return false;
        }
        // String.matches needs the whole inserted text to match, so a pattern such as [0-9] allows
        // one digit per key.
        if (inputRegex != null && !text.matches(inputRegex)) {
            return false;
        }
        if (gridView) {
            // The grid gets the plain character only while the eyes are open, and a mask
            // otherwise. With no stub, the insert is accepted.
            return gridStub == null || gridStub.onGridToInsert(eyesOpen ? text : String.valueOf(MASK));
        }
        // Hides the previous last character before appending, so at most the newest one is
        // readable.
        maskLastCharacter();
        getText().append(eyesOpen || lastCharacterShown ? text : String.valueOf(MASK));
        return true;
    }

    @Override
    public void onKeyboardDismiss() {
        // The readable last character is hidden as the keyboard closes, before the delegate is
        // told.
        maskLastCharacter();
        if (sipDelegator != null) {
            sipDelegator.afterKeyboardHidden(this, precheck());
        }
    }

    /**
     * The last typed character stays readable only until the next key or until the keyboard closes.
     */
    private void maskLastCharacter() {
        int len = getText().length();
        // Skipped while the eyes are open, on an empty field, or when the last character is
        // already a mask.
        if (!eyesOpen && len > 0 && getText().charAt(len - 1) != MASK) {
            getText().replace(len - 1, len, String.valueOf(MASK));
        }
    }

    /**
     * Text set on the field from outside the keyboard (autofill, accessibility, a test driver) is
     * taken as typed on its keys: it replaces the input and goes through the same checks.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (activity == null || TextUtils.equals(text, getText())) {
            // The TextView constructor sets the initial text before this class is set up, and
            // TextView sets its own text again when its display settings change.
            super.setText(text, type);
            return;
        }
        // The old input is removed before the new one is typed in, so a null text just clears the
        // field.
        clear();
        SipKeyBoard kb = obtainKeyboard();
        if (kb == null || text == null) {
            return;
        }
        try {
            for (int i = 0; i < text.length(); i++) {
                // If an insert fails, the characters inserted before it remain.
                kb.insertCharacter(String.valueOf(text.charAt(i)));
            }
        } catch (CodeException e) {
            MLog.traceError("error in SipEditText.setText() CodeException:" + e.getCode() + ":" + e.getMessage());
        }
        // As after the keyboard closes, no character set this way is left readable.
        maskLastCharacter();
    }

    /**
     * Shows text in the field without touching the input.
     */
    private void show(CharSequence text) {
        // Calls the superclass setter directly. The override above would clear the input and type
        // the shown text into it.
        super.setText(text, BufferType.EDITABLE);
    }

    /**
     * The typed characters in plain text ("" before anything was typed).
     */
    public String getPlainText() throws CodeException {
        // With no keyboard yet, returns an empty string rather than building one.
        return keyboard == null ? "" : keyboard.getPlainText();
    }

    // Input

    public void clear() {
        if (keyboard != null) {
            try {
                keyboard.clear();
            } catch (CodeException e) {
                MLog.traceError("error in SipEditText.clear() CodeException:" + e.getCode() + ":" + e.getMessage());
            }
        }
        // The display is emptied even when no keyboard exists.
        show(null);
    }

    public int getInputLength() {
        // Read from the keyboard rather than from the field text, which in grid mode holds
        // nothing.
        return keyboard == null ? 0 : keyboard.inputLength;
    }

    public boolean isFixed2MatchRegex() {
        // Without a match regex the input counts as not matching; any CodeException also gives
        // false.
        if (matchRegex == null) {
            return false;
        }
        try {
            return isInputMatchedRegex();
        } catch (CodeException e) {
            return false;
        }
    }

    public SipResult getEncryptData() throws CodeException {
        return requireKeyboard().getEncryptData();
    }

    public boolean inputEqualsWith(SipEditText other) throws CodeException {
        // Both keyboards are built if needed, and a failure in either throws.
        if (other == null) {
            return false;
        }
        return requireKeyboard().isInputMatched(other.requireKeyboard());
    }

    public boolean isInputMatchedRegex() throws CodeException {
        return requireKeyboard().isInputMatchedRegex();
    }

    /**
     * Shows the typed characters in plain text (true) or masked (false).
     */
    public void openEyes(boolean open) throws CodeException {
        // The plain text is read before eyesOpen changes, so a failure leaves the flag as it was.
        // Example: plain "123" with the eyes closed shows three MASK characters.
        String plain = requireKeyboard().getPlainText();
        eyesOpen = open;
        String shown = open ? plain : mask(plain.length());
        if (gridView) {
            if (gridStub != null) {
                gridStub.onOpenEyes(shown);
            }
        } else {
            // The whole display is replaced, unlike the one-character updates made by the key
            // handlers.
            show(shown);
        }
    }

    private static String mask(int length) {
        // Sized to the length so the builder does not need to grow.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(MASK);
        }
        return sb.toString();
    }

    // Settings

    public void setGridView(boolean gridView) {
        // Consulted only on later keys; text already shown stays as it is.
        this.gridView = gridView;
    }

    public void setSipDelegator(SipEditTextDelegator delegator) {
        this.sipDelegator = delegator;
    }

    public void setGridSipEditStub(GridSipEditStub stub) {
        this.gridStub = stub;
    }

    public void setSipKeyBoardType(int type) {
        this.sipKeyBoardType = type;
        // Each setter below stores its value for obtainKeyboard and forwards it at once if the
        // keyboard already exists.
        if (keyboard != null) {
            keyboard.setKeyboardType(keyboardType());
        }
    }

    public void setOutputValueType(int type) {
        this.outputValueType = type;
        if (keyboard != null) {
            keyboard.setOutputValueType(type);
        }
    }

    public void setKeyAnimation(boolean animation) {
        this.keyAnimation = animation;
        if (keyboard != null) {
            keyboard.keyboard.setAnimationStyle(animation ? android.R.style.Animation_InputMethod : 0);
        }
    }

    public void setCipherType(int type) {
        this.cipherType = type;
        if (keyboard != null) {
            keyboard.setKeyAlgType(type);
        }
    }

    public void setHasButtonClickSound(boolean sound) {
        this.hasButtonClickSound = sound;
        if (keyboard != null) {
            keyboard.setHasButtonClickSound(sound);
        }
    }

    public void setNumDisorder(boolean disorder) {
        this.numDisorder = disorder;
        if (keyboard != null) {
            keyboard.setNumDisorder(disorder);
        }
    }

    public void setOutSideDisappear(boolean disappear) {
        this.outSideDisappear = disappear;
        if (keyboard != null) {
            keyboard.setBackgroundEnabled(disappear);
        }
    }

    public void setServerRandom(String random) {
        this.serverRandom = random;
        // A null or empty random is stored but not forwarded, so a keyboard that already has one
        // keeps it; failures are only logged.
        if (keyboard != null && random != null && random.length() > 0) {
            try {
                keyboard.setServerRandom(random);
            } catch (CodeException e) {
                MLog.traceError("error in SipEditText.setServerRandom() CodeException:" + e.getCode() + ":" + e.getMessage());
            }
        }
    }

    public void setLastCharacterShown(boolean shown) {
        // Read on the next insert only; the character on display keeps its current state.
        this.lastCharacterShown = shown;
    }

    public void setPasswordMaxLength(int maxLength) {
        // Checked only in onInsertCharacters; input already longer than a new limit is not cut.
        this.passwordMaxLength = maxLength;
    }

    public void setMatchRegex(String regex) {
        this.matchRegex = regex;
        if (keyboard != null) {
            try {
                keyboard.setMatchRegex(regex);
            } catch (CodeException e) {
                MLog.traceError("error in SipEditText.setMatchRegex() CodeException:" + e.getCode() + ":" + e.getMessage());
            }
        }
    }

    public void setInputRegex(String regex) {
        // Checked against each inserted text in onInsertCharacters; input already typed is not
        // checked again.
        this.inputRegex = regex;
    }
}
