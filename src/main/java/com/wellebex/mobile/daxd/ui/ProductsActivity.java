/*
 * Lists loan products and starts an application for the one tapped. Products come from the
 * launching Bundle when a SweepModel is passed, and are then shown at once. Otherwise they come
 * from the queryLoanInfoByContract request, which also runs on pull-to-refresh and on event codes
 * 8212 or 8213, narrowed by the sweep's league id when present. A tap needs login and then an
 * application-status check. If allowed, it fetches the product's goods and opens a detail page for
 * exactly one item or a list page otherwise.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Product;
import com.wellebex.mobile.daxd.bean.modle.SweepModel;
import com.wellebex.mobile.daxd.bean.param.LoanParam;
import com.wellebex.mobile.daxd.presenter.ProductDetailHandler;
import com.wellebex.mobile.daxd.utils.ImageOptions;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.adapter.CommonRecyclerAdapter;
import com.wellebex.yr.universal.library.adapter.ItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.util.DisplayUtils;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.HSAlertDialog;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductsActivity extends BaseActivity implements View.OnClickListener, CommonRecyclerAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ItemBinder<Product> {
    private CommonRecyclerAdapter<Product> productAdapter;
    private HSLoadMoreRecyclerView productList;
    private HSSwipeRefreshLayout refreshLayout;
    private ProductDetailHandler loanPresenter;
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Set on each tap and read by the later replies, so a reply that arrives after another tap
     * uses the newer product.
     */
    private Product selectedProduct;

    private SweepModel sweepModel;

    private boolean hasSweep;

    private void setupList() {
        // A 12dp spacer used as the list header; its width is 0 because only its height matters.
        View padding = new View(activityContext);
        padding.setLayoutParams(new ViewGroup.LayoutParams(0, DisplayUtils.dpToPx(activityContext, 12.0F)));
        // The activity is its own ItemBinder, so each row is filled by bindItem.
        productAdapter = new CommonRecyclerAdapter<Product>(R.layout.product_item, this);
        productAdapter.setOnItemClickListener(this);
        productList.setAdapter(productAdapter);
        productList.addHeaderView(padding);
        // The presenter is given this activity, which receives its replies in deliverResult and
        // showFailure.
        loanPresenter = new ProductDetailHandler(activityContext, this);
    }

    /**
     * Without a sweep model the league id is null; with one, the sweep's league id is sent. The
     * mode is passed through so deliverResult can tell a pull-to-refresh reply
     * (EVENT_REFRESH_DATA) from a startup one.
     */
    void requestLoanInfo(EventMode mode) {
        // 请求产品列表
        if(sweepModel == null){
            hasSweep = false;
            loanPresenter.sendRequest("queryLoanInfoByContract", mode, helper.buildLeagueDetailRequest(null));
        }else{
            hasSweep = true;
            loanPresenter.sendRequest("queryLoanInfoByContract", mode, helper.buildLeagueDetailRequest(sweepModel.getLeagueId()));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_products;
    }

    @Override
    protected View getTitleBarView() {
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshListener(this);
        titleView.setText(R.string.loan);
        setupList();
        // Startup fetches with EVENT_DATA_TARGET, so it does not stop the refresh spinner the way
        // a pull-to-refresh reply does.
        if(sweepModel == null){
            requestLoanInfo(EventMode.EVENT_DATA_TARGET);
        }else {
            hasSweep = true;
            // 有扫码进入则直接加载传入的数据
            productAdapter.setData(products);
        }

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        productList = findView(R.id.products_list);
        refreshLayout = findView(R.id.refresh_layout);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        // Both extras are optional: without OBJ the screen fetches its own list, and DATA is only
        // shown when OBJ is present.
        sweepModel = (SweepModel) bundle.getSerializable("OBJ");
        products = (ArrayList<Product>) bundle.getSerializable("DATA");
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, int pos, Product item) {
        View v = holder.getItemView();
        TextView productName = findViewIn(v, R.id.product_name);
        TextView productAmountRange = findViewIn(v, R.id.product_amount_range);
        ImageView productImage = findViewIn(v, R.id.product_image);
        TextView productRemark = findViewIn(v, R.id.product_remark);
        productName.setText(item.getProductName());
        // Glide loads the picture asynchronously, showing product_default_img until it arrives.
        Glide.with(activityContext).load(item.getProductPic())
                .apply(ImageOptions.placeholderOptions(R.mipmap.product_default_img)).into(productImage);
        // Both bounds pass through InputUtils.formatAmount before filling the
        // set_product_amount_range format string.
        productAmountRange.setText(activityContext.getString(R.string.set_product_amount_range, InputUtils.formatAmount(item.getMinAmount()), InputUtils.formatAmount(item.getMaxAmount())));
        productRemark.setText(item.getRemark());
    }

    @Override
    protected void handleEvent(CodedValue event) {
        // Codes 8212 and 8213 reload the list with startup mode, 1130 closes the screen, and any
        // other code is ignored.
        if(event.getCode() == 8212 || event.getCode() == 8213){
            requestLoanInfo(EventMode.EVENT_DATA_TARGET);
        }else if(event.getCode() == 1130){
            finish();
        }

    }

    @Override
    public <T> void deliverResult(String id, EventMode mode, T result) {
        if (TextUtils.equals("queryLoanInfoByContract", id)) {
            if(mode == EventMode.EVENT_REFRESH_DATA){
                // 下拉刷新时关闭刷新状态
                refreshLayout.setRefreshing(false);

            }
            // The product list arrives as a JSON string field and is parsed with Gson using
            // ProductListTypeToken's type; inside this block the local productList hides the
            // RecyclerView field of the same name.
            String json = JsonUtils.getStringField(result, "productList");
            List productList = new Gson().fromJson(json, new ProductListTypeToken(this).getType());
            // A null reply, missing list or empty list shows the empty-data page and leaves the
            // previous products and adapter data as they were.
            if(result == null || productList == null || productList.isEmpty() ) {
                showErrorPage(R.mipmap.data_null_icon, "没有数据~", new ProductTargetClickListener(this));
            }else {
                // The cast holds because Gson builds an ArrayList for a List type by default.
                products = (ArrayList<Product>) productList;
                productAdapter.setData(products);
            }

        } else if (TextUtils.equals(id, "productdetail_data")) {
            // 无需处理
        } else if (TextUtils.equals(id, "queryDaLoanGoodsPage")) {
            // The goods reply must be a non-null ArrayList, and selectedProduct from the last tap
            // supplies the amounts and credit type.
            ArrayList goodsList = (ArrayList) result;
            Bundle bundle = new Bundle();
            bundle.putString("MINAMOUNT", selectedProduct.getMinAmount());
            bundle.putString("CREDITTYPE", selectedProduct.getCreditType());
            bundle.putString("MAXAMOUNT", selectedProduct.getMaxAmount());
            Class clazz;
            // Exactly one item opens its detail page with the item itself as DATA; zero or several
            // items open the list page with the whole list as DATA.
            if(goodsList.size() == 1){
                bundle.putSerializable("DATA",(Serializable) goodsList.get(0));
                bundle.putSerializable("PRODUCT",selectedProduct);
                clazz = GoodsDetailsActivity.class;
            }else {
                bundle.putSerializable("PRODUCT",selectedProduct);
                bundle.putSerializable("DATA", goodsList);
                clazz = GoodsListActivity.class;
            }
            openActivityWithExtras(clazz, bundle);
        } else if(TextUtils.equals(id,"queryIntoPiecesOrPreloanApplyStatus")){
            // result must be non-null here. A true status requests the selected product's goods,
            // whose reply lands in the queryDaLoanGoodsPage branch above; false hides the progress
            // and shows an alert that an application is under review.
            boolean isCanApply = JsonUtils.getBoolean(result.toString(),"status");
            if(isCanApply){

                LoanParam loanParam = new LoanParam();
                loanParam.setProductId(selectedProduct.getProductId());
                loanPresenter.sendRequest("queryDaLoanGoodsPage",EventMode.EVENT_NOTOAST,helper.buildLoanListRequest(loanParam));
            }else{
                hideProgress();
                new HSAlertDialog("","您有正在审批中的申请，请联系客服。","","确定",activityContext,null).showDialog();
            }
        }
    }

    @Override
    public void showFailure(String id, String error) {
        // Every failure clears both the progress and the refresh spinner before any id-specific
        // handling.
        hideProgress();
        refreshLayout.setRefreshing(false);
        // Only the two product-detail ids are routed by respcode. 4002008 and 4002017 open
        // BnPrefectInfoActivity, 4002009 opens SetPayPwdActivity, and 4002018 shows a region
        // alert. Any other code shows respmsg through showProgressDialog, and failures of other
        // ids show nothing.
        if(TextUtils.equals(id,"productdetail_data") || TextUtils.equals(id,"productdetail_data2")) {
            String errorCode = JsonUtils.getStringFromJson(error, "respcode");
            Class clazz = null;
            if (TextUtils.equals(errorCode, "4002008")) {
                clazz = BnPrefectInfoActivity.class;
            }else if(TextUtils.equals(errorCode, "4002009")){
                clazz = SetPayPwdActivity.class;
            }else if(TextUtils.equals(errorCode, "4002017")){
                clazz = BnPrefectInfoActivity.class;
            }else if(TextUtils.equals(errorCode, "4002018")){
                new HSAlertDialog("","您所在的地区暂未开通业务","","确定",activityContext,null).showDialog();
                return;
            }else{
                showProgressDialog(JsonUtils.getStringFromJson(error, "respmsg"));
                return;
            }
            openActivity(clazz);
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Login is checked before the list is read, so a logged-out tap leaves selectedProduct
        // unchanged.
        if(!isLoggedIn()){
            openActivity(LoginActivity.class);
            return;
        }
            selectedProduct = products.get(pos);
            // Product type "1" builds the check with buildProductCheckRequest and any other type
            // with buildProductApplyRequest; both use the same request id, so the reply always
            // reaches the status branch.
            if("1".equals(selectedProduct.getProductType())){
                loanPresenter.sendRequest("queryIntoPiecesOrPreloanApplyStatus",EventMode.EVENT_UNCOLSEPROGRESS,helper.buildProductCheckRequest(selectedProduct.getProductId()));
            }else {
                loanPresenter.sendRequest("queryIntoPiecesOrPreloanApplyStatus", EventMode.EVENT_UNCOLSEPROGRESS, helper.buildProductApplyRequest(selectedProduct.getProductId()));
            }


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The list is read before super so it is in place while the base class restores the view
        // state.
        products = (ArrayList<Product>) savedInstanceState.getSerializable("DATA");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same DATA key the launching Bundle uses, so onRestoreInstanceState reads
        // it back.
        outState.putSerializable("DATA",products);
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        requestLoanInfo(EventMode.EVENT_REFRESH_DATA);
    }
}
