/*
 * Drives one secure input session. A keyboard view shows the keys and a delegator decides whether
 * each insert or delete is accepted. While encryption is on, each accepted change also goes to a
 * native cryptor addressed by sipCryptor.handle. inputLength counts accepted characters and must
 * reach minLength before getEncryptData returns the encrypted input and encrypted client random in
 * a SipResult. Native calls report failure through a JniResult error code, which most methods turn
 * into a CodeException. setKeyboardType rebuilds the view, and dismissKeyboard notifies the
 * delegator directly only while no DismissListener has been installed.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipcryptor.JniResult;
import com.lorvatix.mobile.sipcryptor.SipCryptor;
import com.lorvatix.mobile.sipcryptor.SipCryptorJni;

import java.io.Serializable;

public class SipKeyBoard {
    private static int Algorithm_RSA1024 = 1;
    private static int Algorithm_SM2;
    private static String LABEL_CLEAR = "\u6e05\u7a7a";
    private static String LABEL_DONE = "\u5b8c\u6210";
    private static String LABEL_UPPERCASE = "\u5927\u5199";
    private static String LABEL_LOWERCASE = "\u5c0f\u5199";
    private static String VERSION = "3.5.0.3";
    private static String LIBRARY_NAME = "cfca_sip";
    /**
     * Only stored and read back through its getter and setter in this class.
     */
    boolean hasButtonClickSound;
    /**
     * When false no cryptor exists (setEncryptState nulls it), and most cryptor-backed methods
     * return early or skip the native call instead.
     */
    public boolean encryptEnabled;
    public SipKeyboardView keyboard;
    /**
     * When true, showKeyboard reshuffles the digit labels before each show; setNumDisorder and
     * setKeyboardType copy it onto the view.
     */
    public boolean numDisorder;
    /**
     * Set only through setMatchRegex while encryption is on; null makes isInputMatchedRegex pass.
     */
    private String matchRegex;
    public boolean backgroundEnabled;
    /**
     * Minimum character count that getEncryptData demands; the public constructor sets it to 4.
     */
    public int minLength;
    /**
     * Count of characters the delegator accepted: +1 per insert, -1 per delete but never below 0,
     * and reset to 0 by clear and when encryption is switched back on.
     */
    public int inputLength;
    /**
     * Passed unchanged to the native encrypted-value call as its output type; the public
     * constructor sets it to 1.
     */
    public int outputValueType;
    public KeyboardDelegator delegator;
    public SipCryptor sipCryptor;
    public Activity activity;
    /**
     * Only stored and returned here; nothing in this class reads it to block input.
     */
    public boolean locked;
    public SIPKeyboardType keyboardType;
    /**
     * Set once setBackgroundEnabled has attached a DismissListener to the current view; from then
     * on dismissKeyboard leaves the delegator notification to that listener.
     */
    private boolean dismissListenerInstalled;

    /**
     * Leaves every instance field at its Java default, so encryptEnabled is false, minLength 0 and
     * keyboard null, unlike the public constructor.
     */
    SipKeyBoard() {
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Applies defaults first, then rejects a null activity or delegator with a CodeException
     * before creating anything. The cryptor is created only when encryption is requested, and the
     * view is built last with this instance. setBackgroundEnabled is not called here, so no
     * DismissListener is installed yet.
     */
    public SipKeyBoard(Activity paramActivity, KeyboardDelegator paramKeyboardDelegator, SIPKeyboardType paramSIPKeyboardType,
                       boolean paramBoolean) throws CodeException {
        this.hasButtonClickSound = false;
        this.encryptEnabled = true;
        this.matchRegex = null;
        this.numDisorder = false;
        this.backgroundEnabled = true;
        this.minLength = 4;
        this.inputLength = 0;
        this.outputValueType = 1;
        this.activity = null;
        this.sipCryptor = null;
        this.locked = false;
        this.keyboard = null;
        this.keyboardType = null;
        this.delegator = null;
        if (paramKeyboardDelegator == null || paramActivity == null)
        {
            throw new CodeException(-2147024809, "keyBoardDelegator is null");
        }

        this.activity = paramActivity;
        this.keyboardType = paramSIPKeyboardType;
        this.encryptEnabled = paramBoolean;
        this.delegator = paramKeyboardDelegator;
        if (this.encryptEnabled)
        {
            this.sipCryptor = SipCryptor.create(paramActivity);
        }
        this.keyboard = SipKeyboardView.createKeyboardView(paramActivity, this, this.keyboardType);
    }

    private int getDisplayHeight()
    {
        return this.activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    private boolean isBackgroundEnabled() {
        return this.backgroundEnabled;
    }

    private KeyboardDelegator getDelegator() {
        return this.delegator;
    }

    private void setDelegator(KeyboardDelegator paramKeyboardDelegator) {
        this.delegator = paramKeyboardDelegator;
    }

    private SIPKeyboardType getKeyboardType() {
        return this.keyboardType;
    }

    private int getMinLength() {
        return this.minLength;
    }

    private boolean isEncryptEnabled() {
        return this.encryptEnabled;
    }

    private int getInputLength() {
        return this.inputLength;
    }

    private String getMatchRegex() {
        return this.matchRegex;
    }

    private int getOutputValueType() {
        return this.outputValueType;
    }

    private boolean isNumDisorder() {
        return this.numDisorder;
    }

    public final void notifyDone() {
        if (this.delegator != null) {
            this.delegator.onClickDone();
        }
    }

    public final boolean isLocked() {
        return this.locked;
    }

    /**
     * Returns null whenever encryption is off.
     */
    public final Serializable getSipCryptor() {
        if (!this.encryptEnabled) {
            return null;
        }
        return this.sipCryptor;
    }

    /**
     * The delegator decides first; only when it returns true is the native character removed and
     * inputLength reduced. A native error throws before the count changes, and a count of 0 stays
     * 0.
     */
    public final void deleteCharacter() throws CodeException {
        if (this.delegator.onDeleteCharacters())
        {
            if (this.encryptEnabled) {
                JniResult localJniResult = SipCryptorJni.DeleteCharacter(this.sipCryptor.handle);
                if (localJniResult.getErrorCode() != 0) {
                    throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.DeleteCharacter()");
                }
            }
            if (this.inputLength > 0)
            {
                this.inputLength -= 1;
            }
        }
    }

    /**
     * Views other than KeyLabel are ignored. Ids 991–1000 are the digit keys and take the second
     * branch; any other id is turned into text by KeyCodes together with the key's uppercase
     * state.
     */
    public final void inputCharacter(View paramView) throws CodeException {
        if ((paramView instanceof KeyLabel)) {
            String str;
            if ((paramView.getId() < 991) || (paramView.getId() > 1000))
            {
                str = KeyCodes.keyCodeToText(paramView.getId(), ((KeyLabel)paramView).isUppercase());
            } else {
                // Digit keys (ids 991-1000) are mapped through the keyboard's current key values
                str = String.valueOf((char)(paramView.getId() - this.keyboard.getKeyValues()[(paramView.getId() - 991)] + '0'));
            }
            insertCharacter(str);
        }
    }

    /**
     * Takes one character as if its key was pressed: it reaches the cryptor and the count only if
     * the delegator accepts it. A native error throws before inputLength is incremented.
     */
    public final void insertCharacter(String str) throws CodeException {
        if (this.delegator.onInsertCharacters(str)) {
            if (this.encryptEnabled) {
                JniResult localJniResult = SipCryptorJni.InsertCharacter(this.sipCryptor.handle, str);
                if (localJniResult.getErrorCode() != 0) {
                    throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.InsertCharacter()");
                }
            }
            this.inputLength += 1;
        }
    }

    /**
     * Does nothing when the type is unchanged. The new view is built before the old one is
     * dismissed, so if createKeyboardView throws, the CodeException is only logged and both
     * keyboard and keyboardType keep their old values. On success the shuffle flag and background
     * setting are reapplied, which also installs a DismissListener on the new view.
     */
    public final void setKeyboardType(SIPKeyboardType paramSIPKeyboardType) {
        try {
            if (this.keyboardType == paramSIPKeyboardType) {
                return;
            }
            Activity localActivity = this.activity;
            KeyboardDelegator localKeyboardDelegator = this.delegator;
            SipKeyboardView localOldKeyboard = this.keyboard;
            this.keyboard = SipKeyboardView.createKeyboardView(localActivity, this, paramSIPKeyboardType);
            if ((localOldKeyboard != null) && (localOldKeyboard.isShowing())) {
                localOldKeyboard.dismiss();
            }
            this.keyboard.setNumDisorder(this.numDisorder);
            this.keyboardType = paramSIPKeyboardType;
            setBackgroundEnabled(this.backgroundEnabled);
            return;
        } catch (CodeException localCodeException) {
            MLog.traceInfo("error in SipKeyboard.setKeyboardType() CodeException:" + localCodeException.getCode() + ":" + localCodeException.getMessage());
            return;
        }
    }

    /**
     * Ignored while encryption is off; otherwise the value must be a SipCryptor, since the cast
     * throws ClassCastException for any other type.
     */
    public final void setSipCryptor(Serializable paramSerializable)
    {
        if (!this.encryptEnabled) {
            return;
        }
        this.sipCryptor = ((SipCryptor)paramSerializable);
    }

    /**
     * Compares this board's input with another board's through a native check on both cryptor
     * handles. It returns false without a native call when this board is not encrypting and throws
     * on a native error.
     */
    public final boolean isInputMatched(SipKeyBoard paramSipKeyBoard) throws CodeException {
        if (!this.encryptEnabled) {
            return false;
        }
        SipCryptor localSipCryptor = this.sipCryptor;
        long l = ((SipCryptor)paramSipKeyBoard.getSipCryptor()).handle;
        JniResult localJniResult = SipCryptorJni.CheckInputValueMatch(localSipCryptor.handle, l);
        if (localJniResult.getErrorCode() != 0) {
            throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.CheckInputValueMatch()");
        }

        return localJniResult.getBoolResult();
    }

    /**
     * Acts only on a view that is showing.
     */
    public final void dismissKeyboard()
    {
        if ((this.keyboard != null) && (this.keyboard.isShowing())) {
            this.keyboard.dismiss();
            // An installed DismissListener notifies the delegator on dismissal, so this direct
            // call is made only while none is installed.
            if ((this.delegator != null) && (!this.dismissListenerInstalled))
            {
                this.delegator.onKeyboardDismiss();
            }
        }
    }


    /**
     * Does nothing without a cryptor; a native failure is only logged, whereas the other native
     * calls here throw.
     */
    public final void setKeyAlgType(int paramInt)
    {
        if (this.sipCryptor != null) {
            JniResult localJniResult = SipCryptorJni.SetKeyAlgType(this.sipCryptor.handle, paramInt);
            if (localJniResult.getErrorCode() != 0)
                MLog.traceError("error in SipCryptor.setKeyAlgType(): jniResult errorCode: " + localJniResult.getErrorCode());
        }
    }

    /**
     * Shows only when a view exists, is hidden, and the given view's root is attached to a window
     * (non-null window token).
     */
    public final void showKeyboard(View paramView) {
        if ((this.keyboard != null) && (!this.keyboard.isShowing()) && (paramView.getRootView().getWindowToken() != null)) {
            int[] arrayOfInt = new int[2];
            paramView.getRootView().getLocationOnScreen(arrayOfInt);
            // The second element is the root's top edge on screen; with top 0, root height 1000
            // and display height 1280, the offset below is 1000 + 0 - 1280 = -280.
            int i = arrayOfInt[1];
            // Offset from the bottom of the screen to the bottom of the root view
            int j = paramView.getRootView().getHeight() + i - this.activity.getWindowManager().getDefaultDisplay().getHeight();
            // While the flag is set, the digit labels are reshuffled on every show.
            if (this.numDisorder) {
                this.keyboard.shuffleDigitLabels();
            }
            this.keyboard.showAtLocation(paramView.getRootView(), 80, 0, j);
        }
    }

    public final void setLocked(boolean paramBoolean) {
        this.locked = paramBoolean;
    }

    /**
     * A native error throws and leaves inputLength unchanged; with encryption off only the count
     * is reset.
     */
    public final void clear() throws CodeException {
        if (this.encryptEnabled) {
            JniResult localJniResult = SipCryptorJni.ClearAllCharacters(this.sipCryptor.handle);
            if (localJniResult.getErrorCode() != 0) {
                throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.ClearAllCharacters()");
            }
        }
        this.inputLength = 0;
    }

    /**
     * Calls the native side directly, so it needs a live sipCryptor; a native error throws.
     */
    public final String getPlainText() throws CodeException {
        JniResult localJniResult = SipCryptorJni.GetPlainText(this.sipCryptor.handle);
        if (localJniResult.getErrorCode() != 0) {
            throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.getPlainText()");
        }
        return localJniResult.getStringResult();
    }

    /**
     * True installs an empty BitmapDrawable as the view background and false clears it. Either way
     * the view is made outside-touchable and gets a fresh DismissListener, after which
     * dismissKeyboard stops notifying the delegator itself. Requires keyboard to be non-null.
     */
    public final void setBackgroundEnabled(boolean paramBoolean) {
        this.backgroundEnabled = paramBoolean;
        this.keyboard.setBackgroundDrawable(paramBoolean ? new BitmapDrawable() : null);
        this.keyboard.setOutsideTouchable(true);
        this.keyboard.setOnDismissListener(new DismissListener());
        this.dismissListenerInstalled = true;
    }

    public final void setMinLength(int paramInt)
    {
        this.minLength = paramInt;
    }

    /**
     * Returns null while encryption is off. Otherwise it rejects short input (minLength 4 with
     * inputLength 3 throws), then makes two native calls: one for the encrypted value in
     * outputValueType form, then one for the encrypted client random. An error in either throws,
     * and no partial result is returned.
     */
    public final SipResult getEncryptData() throws CodeException
    {
        if (!this.encryptEnabled) {
            return null;
        }
        if (this.minLength > this.inputLength) {
            throw new CodeException(-1073676285, "input is shorter than minLength");
        }
        SipResult localSipResult = new SipResult();
        SipCryptor localSipCryptor = this.sipCryptor;
        int i = this.outputValueType;
        JniResult localJniResult = SipCryptorJni.GetEncryptedValue(localSipCryptor.handle, i);
        if (localJniResult.getErrorCode() != 0) {
            throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.getEncryptedValue()");
        }
        localSipResult.setEncryptInput(localJniResult.getStringResult());
        localJniResult = SipCryptorJni.GetEncryptedClientRandom(this.sipCryptor.handle);
        if (localJniResult.getErrorCode() != 0) {
            throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.getEncryptedClientRandom()");
        }
        localSipResult.setEncryptRandomNum(localJniResult.getStringResult());
        return localSipResult;
    }

    public final int getHeight() {
        return this.keyboard.getHeight();
    }

    public final boolean isHasButtonClickSound() {
        return this.hasButtonClickSound;
    }

    /**
     * Passes when no pattern is set or encryption is off; otherwise the native side checks the
     * entered characters against matchRegex.
     */
    public final boolean isInputMatchedRegex() throws CodeException {
        if ((this.matchRegex == null) || (!this.encryptEnabled)) {
            return true;
        }
        JniResult localJniResult = SipCryptorJni.CheckCharactersMatchReg(this.sipCryptor.handle, this.matchRegex);
        if (localJniResult.getErrorCode() != 0) {
            throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.CheckCharactersMatchReg()");
        }
        return localJniResult.getBoolResult();
    }

    public final boolean isShowing()
    {
        return this.keyboard.isShowing();
    }

    /**
     * No-op when the state is unchanged. The flag is flipped before the cryptor work: turning off
     * releases and drops the cryptor, while turning on creates a fresh one and resets inputLength,
     * so earlier input is not carried over. Any exception is logged, and if no cryptor exists
     * afterwards encryptEnabled is forced false, so a failed enable leaves encryption off.
     */
    public final void setEncryptState(boolean paramBoolean) {
        if (this.encryptEnabled == paramBoolean) {
            return;
        }
        this.encryptEnabled = paramBoolean;
        try {
            if (!this.encryptEnabled) {
                this.sipCryptor.release();
                this.sipCryptor = null;
            } else {
                this.sipCryptor = SipCryptor.create(this.activity);
                this.inputLength = 0;
            }
        } catch (CodeException localCodeException) {
            if (this.sipCryptor == null) {
                this.encryptEnabled = false;
            }
            MLog.traceInfo("error in SipKeyboard.setEncryptState() CodeException:" + localCodeException.getCode() + ":" + localCodeException.getMessage());
        } catch (Throwable localThrowable) {
            if (this.sipCryptor == null) {
                this.encryptEnabled = false;
            }
            MLog.traceInfo("error in SipKeyboard.setEncryptState() Throwable:" + localThrowable.getMessage());
        }
    }

    public final void setFocusable(boolean paramBoolean) {
        this.keyboard.setFocusable(false);
    }

    public final void setHasButtonClickSound(boolean paramBoolean) {
        this.hasButtonClickSound = paramBoolean;
        if (this.activity == null)
        {
            return;
        }
    }

    /**
     * Ignored while encryption is off. The pattern is stored before the native call, so a native
     * error throws with matchRegex already set; null clears only the stored value.
     */
    public final void setMatchRegex(String paramString)
            throws CodeException {
        if (!this.encryptEnabled) {
            return;
        }
        this.matchRegex = paramString;
        if (this.matchRegex != null) {
            JniResult localJniResult = SipCryptorJni.SetMatchReg(this.sipCryptor.handle, paramString);
            if (localJniResult.getErrorCode() != 0)
                throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.SetMatchReg()");
        }
    }

    /**
     * Mirrors the flag onto the current view; setKeyboardType copies it again onto any new view.
     */
    public final void setNumDisorder(boolean paramBoolean) {
        this.numDisorder = paramBoolean;
        this.keyboard.setNumDisorder(paramBoolean);
    }

    public final void setOutputValueType(int paramInt) {
        this.outputValueType = paramInt;
    }

    /**
     * Hands the server random to the native cryptor; it is skipped while encryption is off, and a
     * native error throws.
     */
    public final void setServerRandom(String paramString) throws CodeException {
        if (this.encryptEnabled)
        {
            JniResult localJniResult = SipCryptorJni.SetServerRandom(this.sipCryptor.handle, paramString);
            if (localJniResult.getErrorCode() != 0) {
                throw new CodeException(localJniResult.getErrorCode(), "error in SipCryptor.SetServerRandom()");
            }
        }
    }

    /**
     * Forwards a dismissal of the view to the delegator when one is set; setBackgroundEnabled
     * attaches a new instance to each view it configures.
     */
    final class DismissListener
            implements PopupWindow.OnDismissListener
    {
        private DismissListener()
        {
        }

        @Override
        public final void onDismiss() {
            if (SipKeyBoard.this.delegator != null)
            {
                SipKeyBoard.this.delegator.onKeyboardDismiss();
            }
        }
    }


    /**
     * Selects which view createKeyboardView builds; setKeyboardType compares against the current
     * value to skip rebuilding.
     */
    public static enum SIPKeyboardType
    {
        COMPLETE_KEYBOARD, NUMBER_KEYBOARD;

        private SIPKeyboardType() {
        }
    }
}
