/*
 * Binds one amount-detail row: paints the circle with the activity's colour for the row's
 * position, then shows the loan product name and the borrowable amount.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.AmountDetail;
import com.wellebex.mobile.daxd.widget.CircleView;
import com.wellebex.yr.universal.library.adapter.SimpleListAdapter;

class AmountDetailBinder implements SimpleListAdapter.ViewBinder<AmountDetail> {
    final CreditAmountActivity activity;

    AmountDetailBinder(CreditAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View itemView, int position, AmountDetail data) {
        // The colour is picked by position from activity.colors, so the list can have no more rows
        // than that array has entries; row 3 uses colors[3].
        CircleView iconImage = (CircleView) activity.findViewIn(itemView, R.id.circle_view);
        iconImage.setSoildColor(activity.colors[position]);
        TextView nameView = (TextView) activity.findViewIn(itemView, R.id.tv_amount_name);
        TextView amountView = (TextView) activity.findViewIn(itemView, R.id.tv_amount);
        nameView.setText(data.getLoanProductName());
        amountView.setText(data.displayCanBorrowAmount());



    }

}
