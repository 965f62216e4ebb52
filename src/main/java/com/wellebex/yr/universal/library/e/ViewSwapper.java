/*
 * Shows one view at a time in the slot the original view occupies in its parent, reusing the
 * original layout parameters. The parent and slot index are found lazily on the first
 * setCurrentView call, while the original is still attached there.
 */
package com.wellebex.yr.universal.library.e;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSwapper implements ViewHost {
    private View originalView;
    private View currentView;
    private ViewGroup parentGroup;
    private ViewGroup.LayoutParams originalParams;

    private int childIndex;

    public ViewSwapper(View toReplace) {
        originalView = toReplace;
    }

    private void captureParent() {
        originalParams = originalView.getLayoutParams();

        if (originalView.getParent() != null) {
            parentGroup = (ViewGroup) originalView.getParent();
        } else {
            // Without a parent, the root's android.R.id.content container is used instead.
            parentGroup = (ViewGroup) originalView.getRootView().findViewById(android.R.id.content);
        }

        // If the original is not among the children, childIndex keeps its default 0 and that slot
        // is the one swapped.
        int size = parentGroup.getChildCount();
        for (int i = 0; i < size; i++) {
            if (originalView == parentGroup.getChildAt(i)) {
                childIndex = i;
                break;
            }
        }

        currentView = originalView;
    }

    @Override
    public View inflateLayout(int resId) {
        // Inflating with a null root means the view gets originalParams only when it is added in
        // setCurrentView.
        return LayoutInflater.from(originalView.getContext()).inflate(resId, null);
    }

    @Override
    public void restoreOriginal() {
        setCurrentView(originalView);
    }

    @Override
    public void setCurrentView(View view) {
        if (parentGroup == null) {
            captureParent();
        }
        currentView = view;

        // Skipping when the view already fills the slot avoids a needless remove and add.
        if (parentGroup.getChildAt(childIndex) != view) {
            ViewGroup viewParent;
            // addView throws if the view still has a parent, so it is detached first.
            if ((viewParent = (ViewGroup) view.getParent()) != null) {
                viewParent.removeView(view);
            }
            parentGroup.removeViewAt(childIndex);
            parentGroup.addView(view, childIndex, originalParams);
        }
    }

    @Override
    public Context getContext() {
        return originalView.getContext();
    }
}
