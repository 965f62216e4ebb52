/*
 * A CoordinatorLayout behavior that keeps its child directly below the view whose id is given by
 * the anchorId attribute. The parent calls layoutDependsOn to find that view and
 * onDependentViewChanged whenever it moves or resizes.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wellebex.mobile.daxd.R;

/**
 * 跟随anchorId指定的View，始终位于其下方
 */
public class FollowBehavior extends CoordinatorLayout.Behavior<View> {
    private int anchorId;

    public FollowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Follow);
        // Only attributes actually set are visited, so anchorId keeps its default of 0 when the
        // attribute is absent.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int index = ta.getIndex(i);
            if (ta.getIndex(i) == R.styleable.Follow_anchorId) {
                anchorId = ta.getResourceId(index, View.NO_ID);
            }

        }
        ta.recycle();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == anchorId;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // An anchor at y 100 with height 50 puts the child's top at y 150. Returning true reports
        // that the child moved.
        child.setY(dependency.getY() + dependency.getHeight());
        return true;
    }
}
