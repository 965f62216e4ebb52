/*
 * Builds and drives a popup on-screen keyboard: createKeyboardView gets a skin from BaseKeyboard,
 * lays out a background, a top bar and a cancel button, lets the skin place the keys, then
 * registers this popup as click listener on every view in the tree. Taps arrive in onClick, which
 * maps a view id to delete, done, cancel, shift or a character, asks the SipKeyBoard delegator
 * first and, when encryption is on, mirrors each change into the native SipCryptor handle. Digit
 * keys may show a shuffled order, and keyValues stores per digit button the offset from its id to
 * the digit shown, so taps and the press preview can recover it. A three-step shift state cycles
 * lower case, upper case and symbols, and key images are read as PNG resources and cached by name.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipcryptor.JniResult;
import com.lorvatix.mobile.sipcryptor.SipCryptorJni;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SipKeyboardView extends PopupWindow implements View.OnClickListener {

	/**
	 * Cycles 0, 1, 2, 0 in toggleShift: 0 shows lower-case letters, 1 upper-case letters, 2 hides
	 * letters and digits and shows the symbol keys.
	 */
	private int shiftState = 0;

	Button cancelButton;
    ImageButton confirmButton;
    ImageButton shiftButton;
    /**
     * Read by attachTouchListener only when it is called, so it must be set before keys are laid
     * out; createKeyboardView sets it from the skin's landscape flag.
     */
    boolean popupDisabled = false;
    private Activity activity;
    // 缓存生成的Drawble对象
    private HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();

    /**
     * Index order matters: the button at index i is expected to carry id 991 + i, because onClick
     * and the touch listener look up keyValues[id - 991].
     */
    List<KeyLabel> digitButtons = new ArrayList<KeyLabel>();
    /**
     * Example: the button at index 3 has id 994 and shows 7, so its entry is 994 - 7 = 987, and a
     * tap recovers 994 - 987 = 7.
     */
    private int[] keyValues; // 这个是原键值与现键值的差，length值为keys的size
    /**
     * Shared preview label shown above a pressed key; created lazily by obtainPopupKey, and while
     * it is null the key touch listener does nothing beyond the click sound.
     */
    private KeyLabel popupKey = null;

    List<KeyLabel> letterButtons = new ArrayList<KeyLabel>();

    List<KeyLabel> symbolButtons = new ArrayList<KeyLabel>();

    /**
     * When true, shuffleDigitLabels shows the digits 0 to 9 in random order; when false, in order.
     */
    private boolean numDisorder = false;

    /**
     * 存放 监听View事件的引用
     */
    private SipKeyBoard keyboard = null;

    /**
     * 构造一个KeyPad，不应该在外部使用，外部通过SipKeyboardView.createKeyboardView得到
     */
    private SipKeyboardView(View contentView) {
        super(contentView);
    }

    /**
     * 构造一个KeyPad，不应该在外部使用，外部通过SipKeyboardView.createKeyboardView得到
     */
    private SipKeyboardView(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 构造一个KeyPad，不应该在外部使用，外部通过SipKeyboardView.createKeyboardView得到
     */
    private SipKeyboardView(View contentView, int width, int height, boolean focus) {
        super(contentView, width, height, focus);
    }

    /**
     * 构造一个KeyPad，不应该在外部使用，外部通过SipKeyboardView.createKeyboardView得到
     */
    public SipKeyboardView() {
        super();
    }

    /**
     * 构造一个KeyPad，不应该在外部使用，外部通过SipKeyboardView.createKeyboardView得到
     */
    private SipKeyboardView(Context ctx) {
        super(ctx);
    }

    /**
     * 构造一个KeyPad，不应该在外部使用，外部通过SipKeyboardView.createKeyboardView得到
     */
    private SipKeyboardView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    /**
     * 构造一个KeyPad，不应该在外部使用，外部通过SipKeyboardView.createKeyboardView得到
     */
    private SipKeyboardView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    /**
     * 构造一个KeyPad，不应该在外部使用，外部通过SipKeyboardView.createKeyboardView得到
     */
    private SipKeyboardView(int width, int height) {
        super(width, height);
    }

    /**
     * 设置这个PopupWindow的CancelButton
     */
    public final void setCancelButton(Button cancelButton) {
        this.cancelButton = cancelButton;
    }

    /**
     * 设置这个PopupWindow的ConfirmButton
     */
    public final void setConfirmButton(ImageButton confirmButton) {
        this.confirmButton = confirmButton;
    }

    /**
     * 获得这个PopupWindow的DigitButton
     */
    public final List<KeyLabel> getDigitButtons() {
        return digitButtons;
    }

    /**
     * 获得这个PopupWindow的LetterButton
     */
    public final List<KeyLabel> getLetterButtons() {
        return letterButtons;
    }

    /**
     * 获得这个PopupWindow的SymbolButton
     */
    public final List<KeyLabel> getSymbolButtons() {
        return symbolButtons;
    }

    /**
     * 获得这个PopupWindow的CancelButton
     */
    public final Button getCancelButton() {
        return cancelButton;
    }

    /**
     * 获得这个PopupWindow的ConfirmButton
     */
    public final ImageButton getConfirmButton() {
        return confirmButton;
    }

    /**
     * 获得这个PopupWindow的ShiftButton
     */
    public final ImageButton getShiftButton() {
        return shiftButton;
    }

    /**
     * 切换大小写
     */
    private void toggleShift() {
        // Advances the state 0 to 1 to 2 and back to 0.
        if (shiftState == 2) {
            shiftState = 0;
        } else {
            shiftState += 1;
        }
        for (int index = 0; index < letterButtons.size(); index++) {
            // Takes the lower-case character for the key: from state 0 the keys are lower case,
            // and entering state 2 clears the upper-case flag, so returning to 0 also reads lower
            // case.
            char c = KeyCodes.keyCodeToText(letterButtons.get(index).getId(), letterButtons.get(index).isUppercase())
                    .charAt(0);
            if (shiftState == 1) {
                // Subtracting 32 turns an ASCII lower-case letter into upper case, e.g. 'a' (97)
                // becomes 'A' (65).
                letterButtons.get(index).setText(((char) (c - 32)) + "");
            }
            if (shiftState == 0) {
                letterButtons.get(index).setText(c + "");
            }
            // In state 2 the letter text is left unchanged but the flag is cleared, so that the
            // next step back to state 0 reads a lower-case base character.
            letterButtons.get(index).setUppercase(shiftState == 1);
        }
        // Letters and digits are hidden and symbols shown only in state 2.
        updateKeyVisibility();
        String shiftName = null;
        if (shiftState == 1) {
            shiftName = "image_shift_fn";
        } else {
            shiftName = "image_shift_fa";
        }
        // Overrides the choice above, so state 2 shows the symbol image rather than the state 0
        // image.
        if (shiftState == 2) {
            shiftName = "image_shift_sy";
        }

        Bitmap shifImage = loadBitmap(shiftName);
        BaseKeyboard.scaleBitmapToButton(shiftButton, shifImage, shiftButton.getLayoutParams().width,
                shiftButton.getLayoutParams().height, 0.9F);
    }

    /**
     * Picks the same image for the current state as toggleShift does, without changing the state.
     */
    private void updateShiftImage() {
        String shiftName = "image_shift_fa";
        if (shiftState == 1) {
            shiftName = "image_shift_fn";

        }
        if (shiftState == 2) {
            shiftName = "image_shift_sy";
        }
        // 根据Shift状态设置Shift按钮的图片
        Bitmap shifImage = loadBitmap(shiftName);
        BaseKeyboard.scaleBitmapToButton(shiftButton, shifImage, shiftButton.getLayoutParams().width,
                shiftButton.getLayoutParams().height, 0.9F);
    }

    /**
     * 重新生成数字盘
     */
    private int[] generateDigitOrder() {
        // Fresh array on each call, so callers may change it freely.
        int[] numValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        if (numDisorder == false) {
            return numValues;
        }
        int length = 10;
        SecureRandom rand = new SecureRandom();
        // Each position swaps with a random index anywhere in 0 to 9, rearranging the array in
        // place.
        for (int index = 0, rndIdx = 0, swap = 0; index < length; index++) {
            rndIdx = rand.nextInt(length);
            swap = numValues[index];
            numValues[index] = numValues[rndIdx];
            numValues[rndIdx] = swap;
        }
        return numValues;
    }

    /**
     * Shuffles the caller's array in place and returns the same array; the array must hold at
     * least ten entries.
     */
    @SuppressLint("TrulyRandom")
    private static int[] shuffleDigits(int[] digits) {
        SecureRandom rand = new SecureRandom();
        int i = 0;
        int randomIndex = 0;
        int swap = 0;
        for (; i < 10; i++) {
            randomIndex = rand.nextInt(10);
            // 交换两者的位置
            swap = digits[i];
            digits[i] = digits[randomIndex];
            digits[randomIndex] = swap;
        }
        return digits;
    }

    /**
     * Allocates one zero offset per digit button, so a digit key's id maps to the digit 0 until
     * shuffleDigitLabels fills in real offsets.
     */
    private void resetKeyValues() {
        this.keyValues = new int[digitButtons.size()];
        for (int i = 0; i < keyValues.length; i++) {
            keyValues[i] = 0;
        }
    }

    private boolean isPopupDisabled() {
        return popupDisabled;
    }

    /**
     * 是否显示button的文本对应的提示图片
     *
     * @param disable
     *            是否不弹出button提示图片，true不弹出，false正常显示
     */
    private void setPopupDisabled(boolean disable) {
        this.popupDisabled = disable;
    }

    /**
     * 是否设置乱序
     *
     * @param numDisorder
     *            true设置乱序(数字盘乱序)，false不乱序
     */
    public final void setNumDisorder(boolean numDisorder) {
        // The offsets are reset before relabelling, because shuffleDigitLabels writes into
        // keyValues and needs it sized to the digit buttons.
        this.numDisorder = numDisorder;
        this.keyValues = new int[digitButtons.size()];
        for (int i = 0; i < keyValues.length; i++) {
            keyValues[i] = 0;
        }
        shuffleDigitLabels();
    }

    private boolean isNumDisorder() {
        return numDisorder;
    }

    /**
     * Builds a fresh, uncached drawable on each call, unlike getDrawable.
     */
    private Drawable loadDrawable(String Image) {
        Drawable colorDrawable = null;
        colorDrawable = new BitmapDrawable(loadBitmap(Image));
        return colorDrawable;
    }

    static Bitmap loadBitmap(String imageName) {
        Bitmap loadImage = null;
        // Reads a PNG from the classpath under /picture/, so images must be packaged as Java
        // resources, not Android resources.
        InputStream is = BaseKeyboard.class.getResourceAsStream("/picture/" + imageName + ".png");
        loadImage = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            MLog.traceError("[KeyBoardFactory:readImageMap]IOException: " + e.getMessage());
        }
        return loadImage;
    }

    /**
     * 播放按压声音
     */
    final void playClickSound() {
        // Uses the system key-press effect at 0.3 volume, going through the activity, which must
        // be set.
        AudioManager audMgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audMgr.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.3f);
    }

    /**
     * Swaps the target's background between the normal and pressed images on touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setKeyImages(View target, final String imageNormal, final String imagePushed) {
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The click sound plays on every press when enabled, before the locked check, so
                // it is heard even when the background does not change.
                if (event.getAction() == MotionEvent.ACTION_DOWN && keyboard.hasButtonClickSound) {
                    playClickSound();
                }
                // Backgrounds change only while keyboard.locked is true.
                if (keyboard.locked == false) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        target.setBackgroundDrawable(getDrawable(imagePushed));
                        break;
                    case MotionEvent.ACTION_UP:
                        target.setBackgroundDrawable(getDrawable(imageNormal));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        target.setBackgroundDrawable(getDrawable(imageNormal));
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's click listener still
                // receives the tap.
                return false;
            }
        });
    }

    /**
     * 以随机数字的方式更新按钮
     */
    public final void shuffleDigitLabels() {
        // Starts as 0 to 9 in order; the loop below rearranges it only when disorder is on.
        final int[] digits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

        // Each position swaps with a random index from 0 up to itself (Fisher-Yates), so every
        // permutation of 0 to 9 is equally likely. With disorder off, keys show 0 to 9 in order.
        if (numDisorder) {
            SecureRandom rand = new SecureRandom();
            int i = 0;
            int randomIndex = 0;
            int swap = 0;
            for (; i < 10; i++) {
                randomIndex = rand.nextInt(i + 1);
                // 交换两者的位置
                swap = digits[i];
                digits[i] = digits[randomIndex];
                digits[randomIndex] = swap;
            }
        }
        // Labels and offsets are changed on the UI thread; when called from another thread,
        // keyValues is updated later, once the posted runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Expects at most ten digit buttons, since digits holds ten entries, and keyValues
                // must already be at least as long as digitButtons.
                for (int i = 0; i < digitButtons.size(); i++) {
                    KeyLabel digitBtn = digitButtons.get(i);
                    // The stored offset lets a tap turn the key id back into the digit shown,
                    // whatever order was drawn.
                    keyValues[i] = digitBtn.getId() - digits[i];
                    digitBtn.setText(String.valueOf(digits[i]));
                }
            }
        });
    }

    /**
     * 获得按键原键值
     *
     * @return 按键的原键值对应的数组
     */
    final int[] getKeyValues() {
        // Returns the live array itself, or null if setNumDisorder or resetKeyValues has not run
        // yet.
        return this.keyValues == null ? null : keyValues;
    }

    /**
     * 设置这个PopupWindow的ShiftButton
     */
    public final void setShiftButton(ImageButton shiftBtn) {
        this.shiftButton = shiftBtn;
    }

    private void setPopupKey(KeyLabel key) {
        this.popupKey = key;
    }

    @SuppressLint("ClickableViewAccessibility")
    final void attachTouchListener(KeyLabel keyLabel) {
        if (!popupDisabled) {
            keyLabel.setOnTouchListener(keyTouchListener);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * 创建一个表示键盘的View
     *
     * @param ctx
     *            上下文
     * @param keyboard
     *            键盘管理对象
     * @return 键盘对象
     * @throws CodeException
     *             创建键盘异常
     */
    public static SipKeyboardView createKeyboardView(Activity ctx, SipKeyBoard keyboard, SipKeyBoard.SIPKeyboardType type)
            throws CodeException {
        MLog.traceInfo(" SipKeyboardView.createKeyBoardView() called!");
        // The skin supplies sizes, the landscape flag and the key layout for the requested
        // keyboard type.
        BaseKeyboard keypadSkin = BaseKeyboard.create(ctx, type);

        // A throwaway view serves as the first content; it is replaced by the skin's layout once
        // the keys are placed.
        View anchor = new View(ctx);
        SipKeyboardView popupWindow = new SipKeyboardView(anchor, keypadSkin.keyboardWidth, keypadSkin.keyboardHeight);
        popupWindow.keyboard = keyboard;
        popupWindow.activity = ctx;
        // The skin calls back into this popup for drawables, touch listeners and key registration
        // while it builds its views.
        keypadSkin.listener = popupWindow;

        keypadSkin.keyboardLayout = new RelativeLayout(keypadSkin.activity);

        View layoutView = new View(keypadSkin.activity);
        // The background covers the full width and everything below the top bar, since it is
        // aligned to the bottom with the bar's height subtracted.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(keypadSkin.keyboardWidth,
                keypadSkin.keyboardHeight - keypadSkin.topBarHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutView.setBackgroundDrawable(keypadSkin.listener.getDrawable("backgroud_keyboard"));

        keypadSkin.keyboardLayout.addView(layoutView, layoutParams);
        // Action buttons and their pressed states are created before the top bar and cancel button
        // are added.
        keypadSkin.createActionButtons();

        keypadSkin.applyPressedStates();

        layoutParams = new RelativeLayout.LayoutParams(keypadSkin.keyboardWidth, keypadSkin.topBarHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout btnLayout = new RelativeLayout(keypadSkin.activity);
        btnLayout.setBackgroundDrawable(keypadSkin.listener.getDrawable("backgroud_topBar"));
        keypadSkin.keyboardLayout.addView(btnLayout, layoutParams);

        // 设置取消按钮
        layoutParams = new RelativeLayout.LayoutParams(keypadSkin.cancelButtonWidth, keypadSkin.topBarHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin equal to the button's own width moves the cancel button one button
        // width in from the right edge of the top bar.
        layoutParams.setMargins(0, 0, keypadSkin.cancelButtonWidth, 0);
        Button cancelBtn = new Button(keypadSkin.activity);
        // Id 102 is what onClick maps to dismissing the keyboard.
        cancelBtn.setId(102);
        cancelBtn.setBackgroundDrawable(keypadSkin.listener.getDrawable("image_key_cancel"));
        cancelBtn.setOnClickListener(keypadSkin.listener);
        keypadSkin.listener.setKeyImages(cancelBtn, "image_key_cancel", "image_key_cancel_pressed");
        btnLayout.addView(cancelBtn, layoutParams);

        // This is assigned before layoutKeys runs, because attachTouchListener reads the flag only
        // at the moment it is called.
        popupWindow.popupDisabled = keypadSkin.landscape;

        // Keys are placed after every flag the skin's callbacks read has been set.
        keypadSkin.layoutKeys();
        popupWindow.setContentView(keypadSkin.keyboardLayout);

        // Runs after the content view is set, so every descendant of the keyboard layout, keys
        // included, gets this popup as its click listener, replacing any listener set earlier.
        popupWindow.bindClickListeners(popupWindow.getContentView());

        // Returns the same object as popupWindow, since the skin's listener was set to it above.
        return keypadSkin.listener;
    }

    @Override
    public final void onClick(View v) {
	    try {
            // Fixed ids: 100 delete, 101 done, 102 cancel, 106 shift; character keys use ids from
            // 991 up to KeyCodes.KEY_CODE_LIMIT and are handled after this switch.
            switch (v.getId()) {
                case 100: {
                    // 按下删除键之后告诉观察者可以删除一个字符。
                    SipKeyBoard keyboard = this.keyboard;
                    // The delegator decides whether a character is removed; only then is the
                    // encrypted buffer and length updated.
                    if (keyboard.delegator.onDeleteCharacters()) {
                        if (keyboard.encryptEnabled) {
                            JniResult result = SipCryptorJni.DeleteCharacter(keyboard.sipCryptor.handle);
                            if (result.getErrorCode() != 0) {
                                // Throwing here skips the length change, so inputLength is not
                                // decremented when the native delete fails.
                                throw new CodeException(result.getErrorCode(),
                                        "error in SipCryptor.DeleteCharacter()");
                            }
                        }
                        // Keeps inputLength from going below zero.
                        if (keyboard.inputLength > 0) {
                            keyboard.inputLength--;
                        }
                    }
                    break;
                }
                case 101: {
                    SipKeyBoard keyboard = this.keyboard;
                    if (keyboard.delegator != null) {
                        keyboard.delegator.onClickDone();
                    }
                    break;
                }
                case 102:
                    keyboard.dismissKeyboard();
                    break;
                case 106:
                    toggleShift();
                    break;
                default:
                    break;
            }
            // Runs after the switch for every click, but only ids in the character range reach the
            // insert logic.
            if (991 <= v.getId() && v.getId() <= KeyCodes.KEY_CODE_LIMIT) {
                SipKeyBoard keyboard = this.keyboard;
                if (v instanceof KeyLabel) {
                    String text;
                    // Ids 991 to 1000 are the digit keys; the digit shown is recovered from
                    // keyValues, e.g. id 994 with offset 987 gives '7'.
                    if (v.getId() >= 991 && v.getId() <= 1000) {
                        // 数字键根据原键值差还原出实际数字
                        text = String.valueOf(
                                (char) (v.getId() - keyboard.keyboard.getKeyValues()[v.getId() - 991] + '0'));
                    } else {
                        text = KeyCodes.keyCodeToText(v.getId(), ((KeyLabel) v).isUppercase());
                    }
                    // As with delete, the delegator must accept the text before encryption and the
                    // length update.
                    if (keyboard.delegator.onInsertCharacters(text)) {
                        if (keyboard.encryptEnabled) {
                            JniResult result = SipCryptorJni.InsertCharacter(keyboard.sipCryptor.handle, text);
                            if (result.getErrorCode() != 0) {
                                throw new CodeException(result.getErrorCode(), "error in SipCryptor.InsertCharacter()");
                            }
                        }
                        // Reached only if the native insert succeeded or encryption is off, so
                        // inputLength stays in step with the accepted characters.
                        keyboard.inputLength++;
                    }
                }
            }
	    } catch (CodeException e) {
	        // Native errors are logged and swallowed; the click then has no further effect and no
	        // exception reaches the caller.
	        MLog.traceInfo("error in SipKeyboardView.onClick() CodeException:" + e.getCode() + ":" + e.getMessage());
            return;
		}
    }

    /**
     * Walks the tree depth-first, setting this popup as click listener on each child view; the
     * root itself is not given the listener.
     */
    private void bindClickListeners(View group) {
        if (group != null && group instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) group;

            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = vg.getChildAt(i);
                childView.setOnClickListener(this);
                bindClickListeners(childView);
            }
        }
    }

    /**
     * INVISIBLE keeps each hidden key's space, so the layout does not shift when switching between
     * letters and symbols.
     */
    final void updateKeyVisibility() {
        boolean symbolsVisible = false;
        boolean lettersVisible = true;
        if (shiftState == 2) {
            symbolsVisible = true;
            lettersVisible = false;
        }
        for (int index = 0; index < symbolButtons.size(); index++) {
            symbolButtons.get(index).setVisibility(symbolsVisible ? View.VISIBLE : View.INVISIBLE);
        }

        for (int index = 0; index < digitButtons.size(); index++) {
            digitButtons.get(index).setVisibility(lettersVisible ? View.VISIBLE : View.INVISIBLE);
        }

        for (int index = 0; index < letterButtons.size(); index++) {
            letterButtons.get(index).setVisibility(lettersVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Creates the preview label once from the pop background image and returns the same instance
     * on later calls.
     */
    final KeyLabel obtainPopupKey(int keyWidth) {
        if (null == popupKey) {
            popupKey = new LetterKey(activity);

            Bitmap keyLabelPop = loadBitmap("backgroud_key_pop");
            int w = keyLabelPop.getWidth();// 获取宽度
            int h = keyLabelPop.getHeight();// 获取高度

            popupKey.setImageDrawable(new BitmapDrawable(keyLabelPop));
        }
        return popupKey;
    }

    /**
     * OnTouchListener for keys.
     */
    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener keyTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // The click sound plays on press before any preview check, so it is heard even when
            // previews are off.
            if (event.getAction() == MotionEvent.ACTION_DOWN && keyboard.hasButtonClickSound) {
                playClickSound();
            }

            if (popupKey == null) {
                return false;
            }

            // Previews show only while keyboard.locked is true.
            if (keyboard.locked) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The preview takes its current size and is bottom-aligned with the pressed
                    // key.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(popupKey.getWidth(),
                            popupKey.getHeight());
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, v.getId());
                    // 这些按键的提示图贴右边显示
                    if (v.getId() == 1000 || v.getId() == 1010 || v.getId() == 1036 || v.getId() == 1045) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.setMargins(0, 0, 0, 0);
                    } else if (v.getId() == 991
                            || v.getId() == 1001
                            || v.getId() == 1011
                            || v.getId() == 1027
                            || v.getId() == 1037) {
                        // 这些按键的提示图贴左边显示
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_LEFT, v.getId());
                        // Centres the preview over the key: with a 120-pixel preview and an
                        // 80-pixel key, the left margin is -20 and the right margin 20.
                        params.setMargins(-(popupKey.getWidth() - v.getWidth()) / 2, 0,
                                (popupKey.getWidth() - v.getWidth()) / 2, 0);
                    }
                    popupKey.setLayoutParams(params);
                    popupKey.setVisibility(View.VISIBLE);

                    // Digit keys show the shuffled digit, recovered the same way onClick does.
                    if (v.getId() >= 991 && v.getId() <= 1000) {
                        popupKey.setText(String
                                .valueOf((char) (v.getId() - getKeyValues()[v.getId() - 991] + '0')));
                    } else {
                        popupKey.setText(KeyCodes.keyCodeToText(v.getId(), ((KeyLabel) v).isUppercase()));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    popupKey.setVisibility(View.INVISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Dragging outside the key's bounds hides the preview; lifting the finger
                    // hides it too.
                    if (event.getX() > v.getWidth() || event.getY() > v.getHeight() || event.getX() < 0
                            || event.getY() < 0) {
                        popupKey.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Not consuming the event lets the click still reach onClick.
            return false;
        }
    };

    /**
     * Caches one drawable per image name and returns the same instance on every later call, so
     * views using the same name share one drawable object.
     */
    final Drawable getDrawable(String imageName) {
        // 首先到cache队列里面去取
        if (drawableCache.get(imageName) == null) {
            drawableCache.put(imageName, new BitmapDrawable(loadBitmap(imageName)));
        }
        return drawableCache.get(imageName);
    }

}
