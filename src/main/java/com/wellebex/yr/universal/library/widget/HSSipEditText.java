package com.wellebex.yr.universal.library.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.sipedit.SipEditText;

/**
 * Password field whose value is read as a String. It holds the secure-keyboard field SipEditText,
 * which keeps the typed characters in its cryptor and shows only masks; the android:hint,
 * android:maxLength, android:textSize, android:textColor and android:textColorHint attributes are
 * applied to that field.
 */
public class HSSipEditText extends FrameLayout {

    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.textColorHint, android.R.attr.hint, android.R.attr.maxLength};

    private final SipEditText editText;
    private TextWatcher textWatcher;

    public HSSipEditText(Context context) {
        this(context, null);
    }

    public HSSipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new SipEditText(activityOf(context));
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setLongClickable(false);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // ATTRS is sorted by attribute id, as obtainStyledAttributes requires, so index i is ATTRS[i].
        if (a.hasValue(0)) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        ColorStateList textColor = a.getColorStateList(1);
        if (textColor != null) {
            editText.setTextColor(textColor);
        }
        ColorStateList hintColor = a.getColorStateList(2);
        if (hintColor != null) {
            editText.setHintTextColor(hintColor);
        }
        CharSequence hint = a.getText(3);
        if (hint != null) {
            editText.setHint(hint);
        }
        int maxLength = a.getInt(4, -1);
        if (maxLength >= 0) {
            editText.setPasswordMaxLength(maxLength);
        }
        a.recycle();
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("HSSipEditText needs an Activity context");
        }
        return (Activity) context;
    }

    /**
     * The typed password.
     */
    public String getText() {
        try {
            return editText.getPlainText();
        } catch (CodeException e) {
            return "";
        }
    }

    /**
     * The count of shown characters, one per accepted key; unlike the keyboard's own count it is
     * already up to date when the text watcher is told of the key.
     */
    public int getInputLength() {
        return editText.length();
    }

    /**
     * Replaces the watcher set by an earlier call.
     */
    public void setTextWatcherListener(TextWatcher watcher) {
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }
        textWatcher = watcher;
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }
}
