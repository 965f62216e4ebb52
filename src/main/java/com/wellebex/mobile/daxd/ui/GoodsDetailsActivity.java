/*
 * Goods detail screen that shows the goods page in a WebView and starts a loan application from
 * the action button. The first tap requests the product detail through HomePresenter.
 * deliverResult stores that detail, then goes straight to navigateToApply for the service-phone
 * account, or otherwise starts a bind-status check through BankCardApi using handler. onResume
 * drops the cached detail, and event code 1130 closes the screen.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaLoanGoodsDto;
import com.wellebex.mobile.daxd.bean.modle.Product;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.presenter.HomePresenter;
import com.wellebex.mobile.daxd.utils.bindcard.BankCardApi;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSButton;

/**
 * ProductName:com.wellebex.mobile.daxd.ui
 * Description:商品详情页面
 */

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private DaLoanGoodsDto goodsData;
    /**
     * goodsData and product come from the DATA and PRODUCT extras that
     * GoodsListActivity.onItemClick puts in.
     */
    private Product product;
    private ProductDetail productDetail;
    private HSButton actionButton;
    private HomePresenter presenter;

    /**
     * Given to each BankCardApi created in requestIdCheck; GoodsDetailsMessageHandler holds this
     * activity for the messages it receives.
     */
    private Handler handler = new Handler(new GoodsDetailsMessageHandler(this));

    /**
     * Cash loans go to LoanApplyActivity with NAVIGATE_TAG 1, and other goods go to
     * LoanApplyNewActivity. Both get the same amount range, credit type and serialized
     * productDetail and goodsData. productDetail is assigned in deliverResult before this is
     * reached.
     */
    final void navigateToApply() {
        Bundle bundle = new Bundle();
        Class<?> destClass;

        if (goodsData.isCashLoan()) {
            bundle.putInt("NAVIGATE_TAG", 1);
            bundle.putString("MINAMOUNT", product.getMinAmount());
            bundle.putString("MAXAMOUNT", product.getMaxAmount());
            bundle.putString("CREDITTYPE", product.getCreditType());
            bundle.putSerializable("PRODUCT", productDetail);
            bundle.putSerializable("DATA", goodsData);
            destClass = LoanApplyActivity.class;

        } else {
            bundle.putSerializable("PRODUCT", productDetail);
            bundle.putSerializable("DATA", goodsData);
            bundle.putString("MINAMOUNT", product.getMinAmount());
            bundle.putString("MAXAMOUNT", product.getMaxAmount());
            bundle.putString("CREDITTYPE", product.getCreditType());
            destClass = LoanApplyNewActivity.class;
        }

        openActivityWithExtras(destClass, bundle);

    }

    /**
     * Drops the cached productDetail, so the next tap fetches it again and sees any change made on
     * another screen meanwhile (profile, bank card, pay password).
     */
    private void refreshData() {
        productDetail = null;
    }

    /**
     * Shows the loading message first; the outcome of the bind-status query is handled outside
     * this method.
     */
    final void requestIdCheck() {
        showMessage(context.getString(R.string.loading));
        // The user's ID number is read from the userInfo encrypted store, and when it is empty no
        // bind-status query is sent.
        EncryptedPrefs userInfoPrefs = new EncryptedPrefs(context, "userInfo");
        String idNo = userInfoPrefs.getString("idNo");
        BankCardApi bankCardApi = new BankCardApi(handler, context);
        if (!TextUtils.isEmpty(idNo)) {
            bankCardApi.queryBindStatus(idNo);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initViews() {
        presenter = new HomePresenter(context, this);
        // goodsData must already be set here, since the title, the page URL and the button text
        // all come from it.
        titleView.setText(goodsData.getGoodsName());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式，使用缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.loadUrl(goodsData.getPicurl());
        // The button label follows the same cash-loan test that navigateToApply uses to pick its
        // target screen.
        if (goodsData.isCashLoan()) {
            actionButton.setText("立即申请");
        } else {
            actionButton.setText("立即分期");
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        webView = (WebView) findView(R.id.wv_details);
        actionButton = (HSButton) findView(R.id.action_btn);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        goodsData = (DaLoanGoodsDto) bundle.getSerializable("DATA");
        product = (Product) bundle.getSerializable("PRODUCT");
    }

    @Override
    protected void handleEvent(CodedValue codedValue) {
        // Code 1130 closes this screen, and GoodsListActivity handles the same code the same way.
        if (codedValue.getCode() == 1130) {
            finish();
        }
    }

    @Override
    public <T> void deliverResult(String tag, EventMode mode, T data) {
        if (TextUtils.equals(tag, "productdetail_data")) {
            productDetail = (ProductDetail) data;
            // Only the account whose mobile equals AppConfig.servicePhone skips requestIdCheck and
            // goes straight to navigateToApply.
            if (userInfoPrefs.getString("mobile").equals(AppConfig.servicePhone)) {
                navigateToApply();
            } else {
                requestIdCheck();
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_btn) {
            // The first tap fetches the product detail and continues in deliverResult. Later
            // taps reuse the cached productDetail and always go through requestIdCheck.
            if (productDetail == null) {
                // deliverResult checks for this same tag, and the request is built from the
                // product's id, credit type and auto-credit flag.
                presenter.sendRequest("productdetail_data", EventMode.EVENT_NOTOASTANDPROGRESS, paramHelper.buildAutoCreditRequest(product.getProductId(), product.getCreditType(), product.getIsAutoCredit()));
            } else {
                requestIdCheck();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }
}
