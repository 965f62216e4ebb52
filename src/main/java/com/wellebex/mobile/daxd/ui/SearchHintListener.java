/*
 * Text watcher on the search field that retitles the history header: an empty query shows the
 * recent-history title, and any typed text shows the devices title.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;

class SearchHintListener extends SimpleTextWatcher {
    final SearchActivity activity;

    SearchHintListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onChanged(CharSequence s) {
        TextView textView;
        int hintResId;
        // TextUtils.isEmpty treats null and zero-length text the same way.
        if (TextUtils.isEmpty(s)) {
            textView = this.activity.historyTitleView;
            hintResId = R.string.search_recent_history;
        } else {
            textView = this.activity.historyTitleView;
            hintResId = R.string.search_devices;
        }
        textView.setText(hintResId);
    }
}
