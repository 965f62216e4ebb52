/*
 * Abstracts where status views are inflated and how they replace or restore the original view.
 */
package com.wellebex.yr.universal.library.e;

import android.content.Context;
import android.view.View;

public interface ViewHost {
    Context getContext();
    View inflateLayout(int resId);
    void setCurrentView(View currentView);
    void restoreOriginal();
}
