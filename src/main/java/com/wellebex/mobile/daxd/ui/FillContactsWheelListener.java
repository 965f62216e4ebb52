/*
 * Applies a wheel selection to the contacts form. The first picked index chooses an entry in the
 * activity's dictionaries, and that entry's value and prompt fill the second relation field.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;

class FillContactsWheelListener implements WheelPicker.OnIndexPickedListener {

    FillContactsWheelListener(FillContactsInfoActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onPicked(int i, int i1, int i2) {

        // Only i is used; i1 and i2 are ignored. The request parameter gets the value, and the
        // view shows the prompt.
        activity.relationParam.setRelationType2(((Dictionary) activity.dictionaries.get(i)).getValue());
        activity.relationTypeView2.setContent(((Dictionary) activity.dictionaries.get(i)).getDictPrompt());

        // Re-evaluates the submit button now that the second relation has a value.
        activity.refreshSubmitButton();

    }

    private final FillContactsInfoActivity activity;

}
