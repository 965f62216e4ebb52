package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 这个Behavior依赖于一个AppBarLayout
 */
public class FooterBehaviorDependAppBar extends CoordinatorLayout.Behavior<View> {

    public FooterBehaviorDependAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Any AppBarLayout in the same parent counts as a dependency.
        if (dependency instanceof AppBarLayout) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // When the app bar moves up by 40 (top -40), the footer moves down by 40. The
        // footer hides as the bar hides.
        child.setTranslationY(Math.abs(dependency.getTop()));
        return true;
    }
}
