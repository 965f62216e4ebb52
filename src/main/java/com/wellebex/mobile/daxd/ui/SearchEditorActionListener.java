/*
 * Editor action listener that submits the search when the keyboard search action fires.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId 3 is EditorInfo.IME_ACTION_SEARCH; other editor actions are ignored.
        if (actionId == 3) {
            this.activity.submitSearch();
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }
}
