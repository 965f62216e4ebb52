/*
 * Builds a dialog in code with no window title: a rounded white card holding an optional title, a
 * padded content column with the message, a divider and a button row. Each button closes the
 * dialog and then reports its index to the current listener, with the dialog as sender. The
 * subclasses' many listener interfaces all extend OnDialogButtonListener and forward its call
 * through a default method, so any of them can be passed here. The window width is set to 80% of
 * the screen once, at construction.
 */
package com.wellebex.yr.universal.library.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题 + 内容 + 一或两个按钮的提示框。左按钮文字为空时只显示右按钮。
 * 点击按钮后关闭对话框并回调监听：左按钮为 {@link DialogInterface#BUTTON_POSITIVE}(-1)，右按钮为 0。
 * 回调的第一个参数是对话框本身。
 */
public class BaseDialog extends Dialog {

    /**
     * Index reported for the left button; when leftButtonText is empty this value is never sent.
     */
    public static final int LEFT_BUTTON = DialogInterface.BUTTON_POSITIVE;
    /**
     * Index for the right button, which is always added.
     */
    public static final int RIGHT_BUTTON = 0;

    /**
     * 各对话框监听的共同父接口；其他对话框的监听接口都继承它并把 onDialogClick 转给自己的方法。
     */
    public interface OnDialogButtonListener {
        void onDialogClick(Object sender, int index);
    }

    /**
     * Not final: setListener can replace or clear it after construction, and null means clicks
     * only dismiss.
     */
    private OnDialogButtonListener listener;

    /**
     * Holds the message and any views added by addCustomView, all inside its 20dp padding.
     */
    private final LinearLayout contentLayout;

    public BaseDialog(String title, String message, String leftButtonText, String rightButtonText,
                      Context context, OnDialogButtonListener listener) {
        super(context);
        this.listener = listener;
        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        // A null or empty title adds no title view.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xff333333);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(16), dp(18), dp(16), 0);
            root.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dp(20), dp(20), dp(20), dp(20));
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(0xff666666);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Without a title the message is centred; with one it is aligned to the start.
        messageView.setGravity(TextUtils.isEmpty(title) ? Gravity.CENTER : Gravity.START);
        contentLayout.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(contentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(0xffe5e5e5);
        // 1px high, not 1dp, so it stays a hairline at every density.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // An empty left text drops both the left button and its vertical separator, leaving the
        // right button full width.
        if (!TextUtils.isEmpty(leftButtonText)) {
            buttons.addView(createButton(context, leftButtonText, 0xff666666, LEFT_BUTTON),
                    new LinearLayout.LayoutParams(0, dp(48), 1));
            View line = new View(context);
            line.setBackgroundColor(0xffe5e5e5);
            buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added even when rightButtonText is empty, in which case it shows as a blank area that
        // still responds to taps.
        buttons.addView(createButton(context, rightButtonText, 0xff2f7cf6, RIGHT_BUTTON),
                new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the card's 8dp rounded corners show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a 1080px wide screen gives an 864px wide dialog.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createButton(Context context, String text, int color, final int which) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(which);
            }
        });
        return button;
    }

    private void onButtonClicked(int which) {
        // Dismissed before the callback, so the listener may show another dialog or act on the
        // result with this one already closed.
        dismiss();
        if (listener != null) {
            listener.onDialogClick(this, which);
        }
    }

    /**
     * Truncates toward zero: at density 2.625, 8dp is 21.0 → 21 and 18dp is 47.25 → 47.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public void setListener(OnDialogButtonListener listener) {
        this.listener = listener;
    }

    /**
     * 在内容文字下方追加一个视图（竖直 LinearLayout）。
     */
    public void addCustomView(View view) {
        // Uses the vertical LinearLayout's default params: full width, height fitted to content.
        contentLayout.addView(view);
    }

    public void showDialog() {
        show();
    }
}
