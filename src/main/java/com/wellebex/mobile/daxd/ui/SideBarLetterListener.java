/*
 * Scrolls the city list in CityChoseActivity when the SideBar letter under the finger changes,
 * using the activity's adapter and ListView fields directly.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.widget.SideBar;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
    final CityChoseActivity activity;
    SideBarLetterListener(CityChoseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置 (in the adapter; the list's header rows come before it)
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        // -1 means no city starts with that letter, and the list stays where it is. Otherwise the
        // header rows are added back in, so with two headers an adapter position of 5 scrolls to
        // list position 7.
        if (position != -1) {
            activity.cityListView.setSelection(position + activity.cityListView.getHeaderViewsCount());
        }
    }
}
