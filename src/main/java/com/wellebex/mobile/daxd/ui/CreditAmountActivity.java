/*
 * Shows a breakdown of the credit in the Account passed as "DATA". The header shows the total. A
 * pie chart has one slice per AmountDetail, and two lists are built from the same details. The
 * indicator list is bound by this activity's fillItemView, and the loan list by
 * AmountDetailBinder. initViews finds the views, builds the colour table and both adapters, then
 * calls refreshData. refreshData therefore relies on account being set and on the adapters already
 * existing. An event with code 1120 closes the page.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.Account;
import com.wellebex.mobile.daxd.bean.modle.AmountDetail;
import com.wellebex.mobile.daxd.widget.PieChart;
import com.wellebex.mobile.daxd.widget.TextSpan;
import com.wellebex.yr.universal.library.adapter.ItemAdapter;
import com.wellebex.yr.universal.library.adapter.ItemViewFactory;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.view.itemview.BasicItemViewH;

import java.util.ArrayList;
import java.util.List;

public class CreditAmountActivity extends BaseActivity implements ItemViewFactory.ItemViewBinder<AmountDetail>, View.OnClickListener {
    private BasicItemViewH header = null;
    private ListView loanList;
    private ItemAdapter<AmountDetail> loanAdapter;
    private PieChart pieChart = null;
    private Account account;
    private ItemAdapter<AmountDetail> amountAdapter;
    private ListView amountListView;

    /**
     * This one list backs the pie slices and both adapters.
     */
    private List<AmountDetail> amountDetails = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_credit_amount;
    }


    /**
     * 更新饼图及列表显示数据
     */
    private void refreshData() {
        // Needs account set from the "DATA" extra. Otherwise there is no data to show.
        header.getmSubTitle().setText(account.displayTotalAmount());
        // Appends to the existing list instead of replacing it, so the details keep their order
        // from getAmountDetails.
        amountDetails.addAll(account.getAmountDetails());
        List<TextSpan> list = new ArrayList<>();
        // max is the sum of all slice values and becomes the chart's maximum, so the slices fill
        // the whole circle. For example, slice values 30, 20 and 10 give max 60, and the slices
        // cover half, one third and one sixth of the chart.
        int max=0;
        for (int i = 0; i < amountDetails.size(); i++) {
            AmountDetail amountDetail= amountDetails.get(i);
            max+=amountDetail.displayPieProgress(account.getCanBorrowTotalAmount());
           // Each slice takes its colour by list position from colors.
           list.add(new TextSpan(amountDetail.displayPieProgress(account.getCanBorrowTotalAmount()), colors[i]));
        }
        pieChart.setChartItemsList(list);
        pieChart.setMaxValue(max);
        loanAdapter.setItems(amountDetails);
        amountAdapter.setItems(amountDetails);
    }

    @Override
    protected View getTitleBarView() {
        return null;
    }

    /**
     * 18 colours: the nine pie colours, then the same nine again, so item 9 gets the same colour
     * as item 0.
     */
    int[] colors ;
    @Override
    protected void initViews() {
        setTitleRes(R.string.credit_amount);
        header = (BasicItemViewH) findView(R.id.itemview_header);
        loanList = (ListView) findView(R.id.listView_loan);
        pieChart=(PieChart)findView(R.id.pie_chart);
        amountListView=(ListView)findView(R.id.listview_amount);
        Resources res=getResources();
        colors =new int[]{
            res.getColor(R.color.pie_color1),
                res.getColor(R.color.pie_color2),
                res.getColor(R.color.pie_color3),
                res.getColor(R.color.pie_color4),
                res.getColor(R.color.pie_color5),
                res.getColor(R.color.pie_color6),
                res.getColor(R.color.pie_color7),
                res.getColor(R.color.pie_color8),
                res.getColor(R.color.pie_color9),
                res.getColor(R.color.pie_color1),
                res.getColor(R.color.pie_color2),
                res.getColor(R.color.pie_color3),
                res.getColor(R.color.pie_color4),
                res.getColor(R.color.pie_color5),
                res.getColor(R.color.pie_color6),
                res.getColor(R.color.pie_color7),
                res.getColor(R.color.pie_color8),
                res.getColor(R.color.pie_color9)};

        // This activity binds each row of the indicator list through fillItemView.
        ItemViewFactory amountFactory=new ItemViewFactory<>(R.layout.item_pie_chart_indicator,this);
        amountAdapter =new ItemAdapter<>(activityContext, amountFactory.create());
        amountListView.setAdapter(amountAdapter);

        // The loaned-amount list uses a separate binder on the same data, so its rows are laid out
        // differently from the indicator rows.
        ItemViewFactory fatory = new ItemViewFactory<>(R.layout.item_loaned_amount, new AmountDetailBinder(this));
        loanAdapter = new ItemAdapter<>(activityContext, fatory.create());
        loanList.setAdapter(loanAdapter);

        // Called last, because it fills the header, chart and both adapters that are set up above.
        refreshData();
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        account = (Account) bundle.get("DATA");
    }

    @Override
    public void fillItemView(View itemView, int index, AmountDetail item) {
        ImageView iconImage = (ImageView) findViewIn(itemView, R.id.imageView_left);
        // The icon view is made visible before the product logo loads into it.
        iconImage.setVisibility(View.VISIBLE);
        Glide.with(activityContext).load(item.getProductLogo()).into(iconImage);
        TextView textAmountName = (TextView) findViewIn(itemView, R.id.text_amount_name);
        TextView textAvailabAmount = (TextView) findViewIn(itemView, R.id.text_availab_limit);
        TextView textUsedAmount = (TextView) findViewIn(itemView, R.id.text_used_amount);
        ProgressBar progressBar = (ProgressBar) findViewIn(itemView, R.id.progressbar);
        //完整资方名称 && 可借额度
        textAmountName.setText(item.getLoanProductName());
        textAvailabAmount.setText(item.displayCanBorrowAmount());
        textUsedAmount.setText(item.displayUsedBorrowAmount());
        // The progress bar is set to displayLoanProgress for this product.
        progressBar.setProgress(item.displayLoanProgress());
    }

    @Override
    protected void handleEvent(CodedValue event) {
        // Code 1120 closes this page when another part of the app posts it on the event bus.
        if (event.getCode() == 1120) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.footview_boost_amount) {//提额
            openActivity(BoostAmountActivity.class);
        }
    }
}
