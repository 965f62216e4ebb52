/*
 * Lists the user's signed product records and lets the user start a loan application from one of
 * them. initViews builds a CommonAdapter over dataList, with this activity as the item binder, and
 * reads the "appLoanApply" flag. It then sends the first record request through a
 * ProductListPresenter that gets this activity as its DaAmountAttriView. The view callbacks below
 * replace the list contents, clear them for the empty state, or stop the refresh and load-more
 * indicators. A tap stores the row in selectedAttri and hands it to the presenter; showLoading and
 * showRetry forward selectedAttri to the capture or confirmation screen.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.presenter.ProductListPresenter;
import com.wellebex.mobile.daxd.view.DaAmountAttriView;
import com.wellebex.yr.universal.library.adapter.CommonAdapter;
import com.wellebex.yr.universal.library.adapter.ItemViewFactory;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.widget.HSLoadMoreListView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LoanValidActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        ItemViewFactory.Binder<DaAmountAttri>,
        AdapterView.OnItemClickListener,
        DaAmountAttriView {
    private CommonAdapter<DaAmountAttri> adapter = null;
    private HSLoadMoreListView listView = null;
    private HSSwipeRefreshLayout refreshLayout = null;
    /**
     * The one list the adapter displays. showAmountAttris and showEmpty change it in place and
     * pass the same object back to the adapter.
     */
    private List<DaAmountAttri> dataList = new ArrayList<>();
    private ProductListPresenter presenter = null;
    /**
     * Read once in initViews. While false, every row hides its apply button and taps are ignored.
     */
    private boolean hasLoanApply;
    /**
     * Row last tapped. It is null until the first tap, and showLoading and showRetry put it into
     * the "DATA" extra as it is.
     */
    private DaAmountAttri selectedAttri = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_valid;
    }

    @Override
    protected View getTitleBarView() {
        // refreshLayout is assigned only here, so initViews' call to setOnRefreshListener needs
        // this method to have run first.
        refreshLayout = (HSSwipeRefreshLayout) findView(R.id.hssl_refresh_layout);
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        setTitleText("借款申请记录");

        ItemViewFactory util = new ItemViewFactory<>(R.layout.item_daamount_attri, this);
        adapter = new CommonAdapter<>(activityContext, util.create());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The adapter gets dataList while it is still empty, so later in-place updates keep
        // working on the same list object.
        adapter.setData(dataList);

        presenter = new ProductListPresenter(this, this);
        // Requests page 1 with size 100. onRefresh repeats the same request with
        // EVENT_REFRESH_DATA instead of EVENT_DATA_TARGET.
        presenter.sendRequest("refresh_data", EventMode.EVENT_DATA_TARGET, helper.buildLoanRecordPagedRequest(1, 100));
        hasLoanApply = configPrefs.getBooleanOr("appLoanApply", false);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        listView = (HSLoadMoreListView) findView(R.id.hsmlv_products);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void bindItemView(View convertView, int position, DaAmountAttri item) {
        TextView pd_name = (TextView) findViewIn(convertView, R.id.tv_pd_name);
        TextView pd_amount = (TextView) findViewIn(convertView, R.id.tv_pd_amount);
        TextView pd_Contract_amount = (TextView) findViewIn(convertView, R.id.tv_pd_Contract_amount);
        pd_name.setText(item.getProductName());
        pd_amount.setText("¥"+DecimalUtils.formatNumber(item.getCanBorrowTotalAmount()));
        pd_Contract_amount.setText("¥"+ DecimalUtils.formatNumber(item.getContractAmount()));
        // hasLoanApply does not change after initViews, so either every row hides the button or
        // none does. Recycled row views therefore stay consistent.
        if(!hasLoanApply){
            findViewIn(convertView, R.id.btn_apply).setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailure(String returnCode, String errMsg) {
        // A failure stops both indicators and leaves the rows already shown untouched.
        refreshLayout.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public void showAmountAttris(List<DaAmountAttri> pdList) {
        // New results replace the old ones rather than being appended. For example, 3 old rows and
        // 5 new ones leave 5 rows.
        if(dataList.size() > 0){
            dataList.clear();
        }
        dataList.addAll(pdList);
        adapter.setData(dataList);
    }

    @Override
    public void showEmpty() {
        dataList.clear();
        adapter.setData(dataList);
        // The rows are cleared first, then the presenter shows the empty image and message.
        presenter.showError(R.mipmap.hp_empty, "暂无签约产品记录");
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public void showLoading() {
        // Opens DaCaptureActivity with the last tapped record as "DATA", which is null if no row
        // was tapped.
        Bundle bd = new Bundle();
        bd.putSerializable("DATA", selectedAttri);
        openActivityWithExtras(DaCaptureActivity.class, bd);
    }

    @Override
    public void showRetry() {
        // Same as showLoading, but opens DALoanConfirmActivity.
        Bundle bd = new Bundle();
        bd.putSerializable("DATA", selectedAttri);
        openActivityWithExtras(DALoanConfirmActivity.class, bd);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!hasLoanApply){
            return;
        }
        // Guards dataList.get(position) against a tap arriving after showEmpty cleared the rows.
        if(dataList.size() == 0){
            return;
        }
        selectedAttri = dataList.get(position);
        // Passes the row's borrowable total and product type to the presenter for the amount
        // check.
        presenter.checkAmountAndApply(selectedAttri.getCanBorrowTotalAmount(), selectedAttri.getProductType());
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads page 1. hideLoading or showFailure then stops the spinner.
        presenter.sendRequest("refresh_data", EventMode.EVENT_REFRESH_DATA, helper.buildLoanRecordPagedRequest(1, 100));
    }

}
