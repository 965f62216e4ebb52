/*
 * Shows a fixed six-row repayment plan built from three amount strings passed as extras. Each row
 * splits the amounts evenly by 6 and gets a day label from its position. refreshDisplay replaces
 * any missing amount with a default before it fills the header with the total and the interest.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.adapter.ItemAdapter;
import com.wellebex.yr.universal.library.adapter.ListItemFactory;
import com.wellebex.yr.universal.library.g.BigDecimalUtils;
import com.wellebex.yr.universal.library.g.DecimalUtils;

import java.util.ArrayList;

public class RepayPlanActivity extends BaseActivity implements View.OnClickListener, ListItemFactory.ItemBinder<Integer> {

    private ListView planList;
    private ItemAdapter<Integer> planAdapter;
    /**
     * The three amounts are kept as strings and divided as strings by BigDecimalUtils; "0" is only
     * their start value before the extras are read.
     */
    String interestAmount="0";//利息
    String repayTotal="0";
    String loanAmount="0";//总借款

    private TextView totalText =null;
    private TextView detailText =null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repayment_plan;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.stage_plan);
        ListItemFactory<Integer> binder = new ListItemFactory<>(R.layout.item_board_plan, this);
        planAdapter = new ItemAdapter<>(activityContext, binder.create());
        planList.setAdapter(planAdapter);

        // The list items are just the indexes 0 to 5; bindItemView uses only the position, so
        // every row shows the same amounts.
        ArrayList<Integer> list = new ArrayList<>();
        for (int index = 0; index < 6; index++) {
            list.add(index);
        }
        planAdapter.setData(list);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        planList = (ListView) findViewById(R.id.rv_repayPlan);
        totalText =findView(R.id.total_amount_text);
        detailText=findView(R.id.interest_text);
        // Called here, after the lookups above, because it writes to totalText and detailText.
        refreshDisplay();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // getString returns null for a missing key, which refreshDisplay treats as empty.
        interestAmount=extras.getString("INTEREST");
        repayTotal=extras.getString("REPAYTOTLE");
        loanAmount=extras.getString("LOANAMOUNT");
    }

    @Override
    public void bindItemView(View itemView, int position, Integer model) {
        View passView = itemView.findViewById(R.id.passView);
        if (position == 0) {
            passView.setVisibility(View.INVISIBLE);
        } else {
            passView.setVisibility(View.VISIBLE);
        }
        TextView repayView=findViewIn(itemView, R.id.amount_text);
        // Each row shows a sixth of the total. Example: the default 6600.00 / 6 gives 1100, and
        // 6000.00 and 600.00 give principal 1000 and interest 100. The day text formats 4 +
        // position, 4 to 9 across the six rows, with pattern 00 and appends -05.
        repayView.setText(DecimalUtils.formatStringValue("###.00",(BigDecimalUtils.divideStrings(repayTotal,"6"))));
        ((TextView)findViewIn(itemView, R.id.detail_text)).setText("本金" +
                DecimalUtils.formatStringValue("###.00",BigDecimalUtils.divideStrings(loanAmount,"6")) +
                "利息" +
                DecimalUtils.formatStringValue("###.00",(BigDecimalUtils.divideStrings(interestAmount,"6"))));
        ((TextView)findViewIn(itemView, R.id.day_text)).setText(
                DecimalUtils.formatLong("00", 4 + position) + "-05");
    }

    private void refreshDisplay() {
        // Each amount that is null or empty gets a default; the defaults agree with each other,
        // 6000.00 principal plus 600.00 interest making the 6600.00 total.
        if (TextUtils.isEmpty(repayTotal)){
            repayTotal="6600.00";
        }

        if (TextUtils.isEmpty(interestAmount)){
            interestAmount="600.00";
        }

        if (TextUtils.isEmpty(loanAmount)){
            loanAmount="6000.00";
        }

        totalText.setText(DecimalUtils.formatStringValue("###.00",repayTotal));

        detailText.setText("包含利息"+DecimalUtils.formatStringValue("###.00",interestAmount)+"元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
