/*
 * Switches the invite code field between two input variants when the radio selection changes. It
 * sets the hint, the maximum length and the helper text together, and clears any typed value.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.InputFilter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;

class RegisterTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RegisterSetPassActivity activity;

    RegisterTypeCheckListener(RegisterSetPassActivity registerSetPassActivity) {
        this.activity = registerSetPassActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int hintResId;
        TextView textView;
        // radio01 selects the phone variant with an 11-character limit. Any other checked id,
        // including -1 when the group is cleared, selects the 20-character variant.
        if (checkedId == R.id.radio01) {
            this.activity.inviteCodeEdit.setHint(R.string.invite_phone_hint);
            this.activity.inviteCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            // The text is cleared after the new filter is set because a LengthFilter only checks
            // later edits, so a longer existing value would otherwise remain.
            this.activity.inviteCodeEdit.setText("");
            textView = this.activity.inviteHintText;
            hintResId = R.string.invite_code_hint02;
        } else {
            this.activity.inviteCodeEdit.setHint(R.string.invite_num_hint);
            this.activity.inviteCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            this.activity.inviteCodeEdit.setText("");
            textView = this.activity.inviteHintText;
            hintResId = R.string.invite_code_hint01;
        }
        textView.setText(hintResId);
    }
}
