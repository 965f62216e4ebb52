package com.wellebex.mobile.daxd.views.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * Bottom popup container for the wheel pickers. It is added straight into the activity's content
 * view (the context must be an Activity), dims what lies behind it and slides its content in from
 * the bottom. Subclasses inflate their layout into contentContainer.
 */
public class BasePickerView {
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    private Context context;
    protected ViewGroup contentContainer;
    private ViewGroup decorView;
    private ViewGroup rootView;
    private boolean dismissing;
    private Animation inAnim;
    private Animation outAnim;

    public BasePickerView(Context context) {
        this.context = context;
        initViews();
        inAnim = AnimationUtils.loadAnimation(context, WheelStyles.getStyleResource(Gravity.BOTTOM, true));
        outAnim = AnimationUtils.loadAnimation(context, WheelStyles.getStyleResource(Gravity.BOTTOM, false));
    }

    protected void initViews() {
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.parseColor("#60000000"));
        // Touches on the dimmed area are consumed so the screen below does not react to them.
        root.setClickable(true);
        rootView = root;
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        container.setClickable(true);
        container.setLayoutParams(params);
        root.addView(container);
        contentContainer = container;
    }

    /**
     * Looks the id up inside the picker content.
     */
    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView);
        contentContainer.startAnimation(inAnim);
    }

    /**
     * Slides the content out and then detaches the picker. Calls during the animation are ignored.
     */
    public void dismiss() {
        if (dismissing || !isShowing()) {
            return;
        }
        dismissing = true;
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                        dismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(outAnim);
    }
}
