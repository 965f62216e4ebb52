/*
 * Numeric PIN entry drawn as a bordered row of cells, with one filled dot per typed digit. The
 * cell count comes from android:maxLength (default 6), and a length filter also caps the text at
 * that count. Each text change goes through a TextWatcher to notifyChanged, which redraws and
 * calls the listener's change methods; at full length it also calls the completion methods,
 * including those of the sub-interfaces the listener implements. The caret is pinned to the end of
 * the text, and when the height is not fixed it follows the width so each cell is square.
 */
package com.wellebex.yr.universal.library.view.passwordview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Fixed-length payment password box: a row of cells (6 unless android:maxLength says otherwise),
 * one dot per typed digit, typed with the numeric soft keyboard. Every change is reported, and the
 * whole password once the last cell is filled.
 */
public class HSPasswordView extends EditText {

    /**
     * Receives the password as it changes and once it is complete. Implementers use different
     * method names for the same two events, so every name is a no-op default and the view calls
     * all of them.
     */
    public interface OnPasswordChangedListener {
        /**
         * Every method has an empty default, so an implementer overrides only the names it uses.
         * Both completion methods get the same full-length string.
         */
        default void onInputFinish(String text) {
        }

        default void onPasswordComplete(String password) {
        }

        default void onTextChanged(String text) {
        }

        default void onPasswordChanged(String password) {
        }
    }

    /**
     * Adds no methods; it exists so callers can implement this name.
     */
    public interface OnPasswordListener extends OnPasswordChangedListener {
    }

    /**
     * notifyChanged calls these two methods only after the base completion methods, and only for a
     * full-length password.
     */
    public interface PasswordListener extends OnPasswordChangedListener {
        default void onPasswordInput(String password) {
        }

        default void checkPayPassword(String password) {
        }
    }

    /**
     * onPayPassword is called at full length, right after the PasswordListener methods when the
     * listener implements both.
     */
    public interface OnPasswordInputListener extends OnPasswordChangedListener {
        default void onPayPassword(String password) {
        }

        default void onMessage(String message) {
        }
    }

    private static final int DEFAULT_LENGTH = 6;

    private final int passwordLength;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    /**
     * Only one listener is held, and setting a new one replaces the old.
     */
    private OnPasswordChangedListener listener;

    public HSPasswordView(Context context) {
        this(context, null);
    }

    public HSPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        // This value fixes the number of drawn cells and the text limit together.
        passwordLength = a.getInt(0, DEFAULT_LENGTH);
        a.recycle();
        // The filter drops digits beyond the cell count, so the text length never passes
        // passwordLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // With no cursor, long-click or selection, the text cannot be edited in the middle.
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
        // afterTextChanged also fires for setText(""), so clearing reports the empty string to the
        // listener.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyChanged(s.toString());
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Invalidates before the null check, so the dots redraw even when no listener is set.
     */
    private void notifyChanged(String password) {
        invalidate();
        if (listener == null) {
            return;
        }
        listener.onTextChanged(password);
        listener.onPasswordChanged(password);
        // Example with 6 cells: "12345" gives only onTextChanged and onPasswordChanged, while
        // "123456" also gives every completion method. Deleting back to 5 digits calls only the
        // change methods again.
        if (password.length() == passwordLength) {
            listener.onInputFinish(password);
            listener.onPasswordComplete(password);
            if (listener instanceof PasswordListener) {
                ((PasswordListener) listener).onPasswordInput(password);
                ((PasswordListener) listener).checkPayPassword(password);
            }
            if (listener instanceof OnPasswordInputListener) {
                ((OnPasswordInputListener) listener).onPayPassword(password);
            }
        }
    }

    /**
     * Goes through setText, so the watcher reports the empty string and the view redraws.
     */
    public void clearPassword() {
        setText("");
    }

    public void clear() {
        clearPassword();
    }

    public void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null) {
            // Uses the activity's focused view for the token, falling back to this view when
            // nothing has focus.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindowToken(), 0);
        }
    }

    /**
     * The dialog holding this view was closed: the keyboard goes away and the typed digits are
     * dropped.
     */
    public void onDialogDismissed() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        clearPassword();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Input always goes at the end.
        int end = getText() == null ? 0 : getText().length();
        if (selStart != end || selEnd != end) {
            setSelection(end);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a width of 600 with 6 cells gives a height of 100; under AT_MOST 80 the height
        // becomes 80.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Square cells when the height is not fixed.
            int height = getMeasuredWidth() / passwordLength;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke so the border line is not cut off at the view edges.
        float half = borderPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        float corner = 4 * density;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, corner, corner, borderPaint);
        float cell = (right - left) / passwordLength;
        // Draws passwordLength - 1 dividers between the cells, with none at the outer edges.
        for (int i = 1; i < passwordLength; i++) {
            float x = left + cell * i;
            canvas.drawLine(x, top, x, bottom, borderPaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        // Example: a 100px cell in a 100px-high box gives a dot radius of 12.5px.
        float radius = Math.min(cell, bottom - top) / 8;
        float centerY = (top + bottom) / 2;
        // Draws one dot per typed character, starting from the left cell.
        for (int i = 0; i < typed && i < passwordLength; i++) {
            canvas.drawCircle(left + cell * i + cell / 2, centerY, radius, dotPaint);
        }
    }
}
