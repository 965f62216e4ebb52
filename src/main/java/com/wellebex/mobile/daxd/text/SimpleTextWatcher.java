/*
 * Lets a subclass react to text changes by implementing only onChanged(CharSequence), with an
 * optional onBeforeChange hook. The TextWatcher methods are final: start, count and length
 * arguments are dropped, and afterTextChanged does nothing.
 */
package com.wellebex.mobile.daxd.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * function: 简单文本监听器
 */

public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the current text is passed on; the changed range is not available to
        // onBeforeChange.
        onBeforeChange(s);
    }

    public void onBeforeChange(CharSequence s) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        onChanged(s);
    }

    public abstract void onChanged(CharSequence s);
}
