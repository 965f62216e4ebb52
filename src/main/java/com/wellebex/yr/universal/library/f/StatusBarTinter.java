/*
 * Colours the status bar by adding a full-width view, as tall as the system status_bar_height
 * dimension, at the top of the window's decor view and giving it a background drawable. The view
 * starts hidden, and setEnabled shows it only if the window had FLAG_TRANSLUCENT_STATUS when the
 * tinter was built, because that flag is read once in the constructor and later changes to it are
 * not seen.
 */
package com.wellebex.yr.universal.library.f;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 在透明状态栏下方放一个与状态栏等高的视图，用它的背景给状态栏着色.
 */
public class StatusBarTinter {

    private final View tintView;
    /** The tint shows under a translucent status bar only; elsewhere it would just cover the top of the window. */
    private final boolean translucent;

    public StatusBarTinter(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
        translucent = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Zero when the platform resource is missing, which leaves a view with no height.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void setEnabled(boolean enabled) {
        tintView.setVisibility(enabled && translucent ? View.VISIBLE : View.GONE);
    }

    public void setTintDrawable(Drawable drawable) {
        tintView.setBackground(drawable);
    }
}
