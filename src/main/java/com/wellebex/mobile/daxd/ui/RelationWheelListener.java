/*
 * When the relation wheel lands on an index, copies that dictionary entry's prompt into
 * relationTypeView1 and its value into relationParam's first relation type, then has the activity
 * refresh its submit button. currentItem indexes activity.dictionaries directly, so the list must
 * hold the same entries the wheel shows.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;

class RelationWheelListener implements WheelPicker.OnIndexPickedListener {
        final FillContactsInfoActivity activity;

        RelationWheelListener(FillContactsInfoActivity activity){
            this.activity = activity;
        }

        @Override
        public void onPicked(int currentItem, int previousItem, int fromUser) {
            activity.relationTypeView1.setContent(((Dictionary) activity.dictionaries.get(currentItem)).getDictPrompt());
            activity.relationParam.setRelationType1(((Dictionary) activity.dictionaries.get(currentItem)).getValue());
            activity.refreshSubmitButton();
        }
    }
