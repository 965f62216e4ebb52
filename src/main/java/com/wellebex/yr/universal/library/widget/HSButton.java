package com.wellebex.yr.universal.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.util.DisplayUtils;

/**
 * TextView drawn as a button. Its shape background is built from the sb_* XML attributes only when
 * a fill or stroke color is given; otherwise the theme or XML background stays.
 */
public class HSButton extends AppCompatTextView {

    private Context context;
    private int cornerRadius = 0;
    private int strokeWidth = 0;
    private Integer strokeColorNormal;
    private Integer strokeColorPressed;
    private Integer normalColor;
    private Integer pressedColor;
    private Integer enabledColor;
    private Integer textColorNormal;
    private Integer textColorPressed;
    private Integer textColorDisabled;
    private boolean rippleEffect;
    private boolean hasCustomColor = false;
    /**
     * Default paddings in dp. They apply only to sides whose XML padding is 0 or absent, because a
     * padding of 0 counts as unset.
     */
    private int verticalPadding = 5;
    private int horizontalPadding = 8;
    private boolean circle = false;

    /**
     * The background drawable for normal state.
     */
    private ShapeWrapper normalDrawable;

    /**
     * The background drawable for pressed state.
     */
    private ShapeWrapper pressedDrawable;

    /**
     * The background drawable for disabled state.
     */
    private ShapeWrapper disabledDrawable;

    /**
     * Instantiates a new shape button.
     *
     * @param context the context
     */
    public HSButton(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new shape button from XML where the shape and color
     * attributes are defined.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HSButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new shape button from XML where the shape and color
     * attributes are defined.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HSButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * 创建Drawable
     */
    private ShapeWrapper createStateDrawable(int color, int cornerRadius, int strokeColor, int strokeWidth) {
        ShapeWrapper state = new ShapeWrapper(new GradientDrawable());
        state.getDrawable().setShape(GradientDrawable.RECTANGLE);
        state.setColor(color);
        state.setStrokeColor(strokeColor);
        state.setStrokeWidth(strokeWidth);
        if (circle) {
            // For a circle no corner radius is set here. The shape goes to a BackgroundSetter
            // posted on this thread's Handler, so it runs after construction returns.
            new Handler().post(new BackgroundSetter(this, state));
        } else {
            state.setCornerRadius((float) cornerRadius);
        }
        return state;
    }

    /**
     * Initialize view's attributes from the XML.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    @SuppressLint("ResourceAsColor")
    private void initAttributes(Context context, AttributeSet attrs) {
        // 设置button为可点击的
        setClickable(true);
        // 设置button文本为居中
        setGravity(Gravity.CENTER);
        // Without font padding, vertical centering depends only on the view's own padding.
        setIncludeFontPadding(false);
        // Paddings
        // 优先使用xml设置的padding
        int paddingTop = getPaddingTop() > 0 ? getPaddingTop() : DisplayUtils.dpToPx(context, verticalPadding);
        int paddingLeft = getPaddingLeft() > 0 ? getPaddingLeft() : DisplayUtils.dpToPx(context, horizontalPadding);
        int paddingRight = getPaddingRight() > 0 ? getPaddingRight() : DisplayUtils.dpToPx(context, horizontalPadding);
        int paddingbottom = getPaddingBottom() > 0 ? getPaddingBottom() : DisplayUtils.dpToPx(context, verticalPadding);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingbottom);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HSButton);

            // Normal color
            if (ta.hasValue(R.styleable.HSButton_sb_color_n)) {
                normalColor = ta.getColor(R.styleable.HSButton_sb_color_n, Color.WHITE);
                // hasCustomColor decides whether updateBackground runs at the end. sb_color_e
                // alone does not set it, so a disabled color without other colors leaves the
                // default background.
                hasCustomColor = true;
            }
            // Pressed color
            if (ta.hasValue(R.styleable.HSButton_sb_color_p)) {
                pressedColor = ta.getColor(R.styleable.HSButton_sb_color_p, Color.WHITE);
                hasCustomColor = true;
            }
            // Enabled color
            if (ta.hasValue(R.styleable.HSButton_sb_color_e)) {
                enabledColor = ta.getColor(R.styleable.HSButton_sb_color_e, Color.WHITE);
            }

            // enable ripple affect
            rippleEffect = ta.getBoolean(R.styleable.HSButton_sb_ripple_effect, false);

            // Stroke color for normal
            if (ta.hasValue(R.styleable.HSButton_sb_storke_color_n)) {
                strokeColorNormal = ta.getColor(R.styleable.HSButton_sb_storke_color_n, Color.TRANSPARENT);
                hasCustomColor = true;
                // Any stroke color implies a 2 px stroke. sb_storke is read later and overrides
                // this, so the read order matters.
                strokeWidth = 2;
            }
            // Stroke color for pressed
            if (ta.hasValue(R.styleable.HSButton_sb_storke_color_p)) {
                strokeColorPressed = ta.getColor(R.styleable.HSButton_sb_storke_color_p, Color.TRANSPARENT);
                hasCustomColor = true;
                strokeWidth = 2;
            }
            // Drawable corner radius
            if (ta.hasValue(R.styleable.HSButton_sb_corners)) {
                // getDimension already returns pixels, and COMPLEX_UNIT_PX passes them through
                // unchanged. The cast drops the fraction, so 4.7 px becomes 4.
                cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(
                        R.styleable.HSButton_sb_corners, 4), getResources().getDisplayMetrics());
            }
            // Stroke width
            if (ta.hasValue(R.styleable.HSButton_sb_storke)) {
                strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(
                        R.styleable.HSButton_sb_storke, 2), getResources().getDisplayMetrics());
            }

            // text color shape
            if (ta.hasValue(R.styleable.HSButton_sb_textcolor_n)) {
                textColorNormal = ta.getColor(R.styleable.HSButton_sb_textcolor_n, android.R.color.black);
            }

            // text color shape for pressed
            if (ta.hasValue(R.styleable.HSButton_sb_textcolor_p)) {
                textColorPressed = ta.getColor(R.styleable.HSButton_sb_textcolor_p, android.R.color.black);
            }

            // text color shape for disabled
            if (ta.hasValue(R.styleable.HSButton_sb_textcolor_e)) {
                textColorDisabled = ta.getColor(R.styleable.HSButton_sb_textcolor_e, android.R.color.black);
            }

            // the circle shape
            if (ta.hasValue(R.styleable.HSButton_sb_circle)) {
                circle = ta.getBoolean(R.styleable.HSButton_sb_circle, false);
                if (circle) {
                    // A circle drops the horizontal padding but keeps the vertical padding.
                    setPadding(0, paddingTop, 0, paddingbottom);
                }
            }

            // Every value is copied into fields before recycling, so nothing below reads the
            // TypedArray.
            ta.recycle();

            // Update text color
            updateTextColor();

            // Update the background only if custom colors were defined from
            // XML.
            if (hasCustomColor) {
                // Without a custom color the existing background is left as it is.
                updateBackground();
            }
        }
    }

    /**
     * Updates the View background. If any custom color is missing, then it will
     * check if can use other values as default value. If all are missing, then
     * it will assign white color for all if no one was setted anyway.
     */
    @SuppressLint("NewApi")
    private void updateBackground() {
        // Also reached from setEnabled. If no fill or stroke color was ever set, this does
        // nothing.
        if (normalColor != null || pressedColor != null || strokeColorNormal != null || strokeColorPressed != null) {
            // Fill colors fall back to each other, then to white. Stroke colors below fall back to
            // each other, then to transparent.
            if (normalColor != null && pressedColor == null)
                pressedColor = normalColor;
            else if (normalColor == null && pressedColor != null)
                normalColor = pressedColor;
            else if (normalColor == null && pressedColor == null)
                normalColor = pressedColor = Color.WHITE;

            if (strokeColorNormal != null && strokeColorPressed == null)
                strokeColorPressed = strokeColorNormal;
            else if (strokeColorNormal == null && strokeColorPressed != null)
                strokeColorNormal = strokeColorPressed;
            else if (strokeColorNormal == null && strokeColorPressed == null)
                strokeColorNormal = strokeColorPressed = Color.TRANSPARENT;

            // Create the background state drawable
            StateListDrawable bg = new StateListDrawable();
            // New drawables replace the old ones on every call, so getDrawableNormal returns the
            // shape from the latest rebuild.
            normalDrawable = createStateDrawable(normalColor, cornerRadius, strokeColorNormal, strokeWidth);
            pressedDrawable = createStateDrawable(pressedColor, cornerRadius, strokeColorPressed, strokeWidth);

            // Disabled drawable, falling back to the enabled_color resource
            disabledDrawable = createStateDrawable(
                    enabledColor == null ? getResources().getColor(R.color.enabled_color) : enabledColor,
                    cornerRadius, android.R.color.transparent, 0);

            // disable to enable
            if (!isEnabled()) {
                // The list is rebuilt on each setEnabled, so it holds only the drawables for the
                // current enabled state.
                bg.addState(StateSet.NOTHING, disabledDrawable.getDrawable());
            } else {
                // StateListDrawable uses the first matching entry, so pressed must be added before
                // WILD_CARD or it would never show.
                bg.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable.getDrawable());
                bg.addState(StateSet.WILD_CARD, normalDrawable.getDrawable());
            }

            // RippleDrawable needs API 21+. The ripple takes the theme's colorControlHighlight (0
            // if absent), is masked by the normal shape, and is layered over the state list.
            if (Build.VERSION.SDK_INT > 20 && rippleEffect) {
                TypedArray ta = context.obtainStyledAttributes(null, new int[]{android.R.attr.colorControlHighlight});
                int color = ta.getColor(0, 0);
                ta.recycle();

                RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(color), null,
                        normalDrawable.getDrawable());

                setBackgroundCompat(new LayerDrawable(new Drawable[]{bg, rippleDrawable}));
            } else {
                setBackgroundCompat(bg);
            }
        }
    }

    /**
     * Update text color.
     */
    private void updateTextColor() {
        // not any of colors found. Let's leave the default text color
        if ((textColorNormal == textColorPressed) && textColorPressed == null)
            return;

        // If missing any value, use any of them as default.
        if (textColorNormal == null)
            textColorNormal = textColorPressed;
        else if (textColorPressed == null)
            textColorPressed = textColorNormal;

        // For the disabled color, check if not changed.
        if (textColorPressed != null && textColorDisabled == null)
            textColorDisabled = textColorPressed;

        // ColorStateList for text color
        final int[][] states = new int[][]{
                // pressed
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                // normal
                new int[]{android.R.attr.state_enabled},
                // focused
                new int[]{android.R.attr.state_focused, android.R.attr.state_enabled},
                // focused
                new int[]{android.R.attr.state_focused},
                // disabled
                new int[]{-android.R.attr.state_enabled},
                // default
                new int[0]};

        // Colors for above states
        final int[] colors = new int[]{textColorPressed, textColorNormal, textColorPressed, textColorNormal,
                textColorDisabled, textColorNormal};

        // Update the view
        setTextColor(new ColorStateList(states, colors));
    }

    /**
     * Set the background compatible with several android versions.
     *
     * @param drawable the new background compat
     */
    @SuppressLint("NewApi")
    private void setBackgroundCompat(Drawable drawable) {
        // Check if Android API 16 or lower
        if (Build.VERSION.SDK_INT <= 16) {
            // API 16 and below use the deprecated setter.
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    /**
     * Gets the background drawable for normal state.
     *
     * @return the drawable normal
     */
    public ShapeWrapper getDrawableNormal() {
        return normalDrawable;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        // The background is rebuilt so the disabled or enabled drawables match the new state.
        updateBackground();
        invalidate();
    }

    /**
     * Set the enabled color at the moment. Doing this, the "updateBackground"
     * method will use this color value instead of the default one.
     * NOTE: don't forget to call invalidate() to re-draw the button.
     *
     * @param enabledColor the enabled color
     * @see #invalidate()
     */
    public void setEnabledColor(int enabledColor) {
        // Only stored here. It is read in updateBackground, which runs on the next setEnabled.
        this.enabledColor = enabledColor;
    }

    /**
     * Set the icon for the button
     *
     * @param resourceId the drawable resource id
     */
    public void setIcon(int resourceId) {
        // Applied through a posted IconSetter, so the icon appears after the current message
        // rather than immediately.
        post(new IconSetter(this, resourceId));
    }

    /**
     * 将icon设置在文字的左边
     *
     * @param resourceId the drawable resource id
     */
    public void setIconLeft(int resourceId) {
        // A resource id of 0 clears the top, right and bottom drawables. Bounds come from the
        // drawable's intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
    }
}
