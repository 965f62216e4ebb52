/*
 * Lists the goods of one product. The goods passed in the DATA extra are shown at once, or an
 * empty page when there are none. queryGoods reloads them through HomePresenter, and deliverResult
 * replaces the list and stops the refresh spinner. bindItem draws each row, and tapping a row
 * opens GoodsDetailsActivity with that goods item and the product.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaLoanGoodsDto;
import com.wellebex.mobile.daxd.bean.modle.Product;
import com.wellebex.mobile.daxd.bean.param.LoanParam;
import com.wellebex.mobile.daxd.presenter.HomePresenter;
import com.wellebex.yr.universal.library.adapter.BaseListAdapter;
import com.wellebex.yr.universal.library.adapter.ItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.util.DisplayUtils;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * ProductName:com.wellebex.mobile.daxd.ui
 * Description:商品列表
 */

public class GoodsListActivity extends BaseActivity implements View.OnClickListener,
        BaseListAdapter.OnItemClickListener, ItemBinder<DaLoanGoodsDto> {

    private HSLoadMoreRecyclerView recyclerView;
    private BaseListAdapter<DaLoanGoodsDto> adapter;
    private HSSwipeRefreshLayout refreshLayout;
    private Product product;
    private HomePresenter presenter;
    private LoanParam loanParam;
    /**
     * Holds the rows currently shown. onItemClick indexes into it, so it must be replaced together
     * with adapter.setData, as deliverResult does.
     */
    private ArrayList<DaLoanGoodsDto> goodsList = new ArrayList<>();

    void queryGoods(EventMode eventMode) {
        // The product id is set again on each query, on the loanParam built once in initViews.
        loanParam.setProductId(product.getProductId());
        // deliverResult matches the tag queryDaLoanGoodsPage to pick up this response.
        presenter.sendRequest("queryDaLoanGoodsPage", eventMode, paramHelper.buildLoanListRequest(loanParam));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected View getTitleBarView() {
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        titleView.setText(product.getProductName());
        loanParam = new LoanParam();
        loanParam.setProductId(product.getProductId());
        presenter = new HomePresenter(context, this);
        adapter = new BaseListAdapter<>(R.layout.item_goods_list, this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // At this point goodsList is the list from the DATA extra, read in handleIntentExtras.
        if (goodsList.isEmpty()) {
            showErrorPage(R.drawable.ic_empty_tip, "没有数据~", new GoodsListRetryClickListener(this));

        } else {
            adapter.setData(goodsList);
        }
        refreshLayout.setOnRefreshListener(new GoodsListRefreshListener(this));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        recyclerView = (HSLoadMoreRecyclerView) findView(R.id.rv_goods_list);
        refreshLayout = (HSSwipeRefreshLayout) findView(R.id.refresh_layout);


    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        goodsList = (ArrayList<DaLoanGoodsDto>) bundle.getSerializable("DATA");
        product = (Product) bundle.getSerializable("PRODUCT");

    }

    @Override
    public void bindItem(RecyclerViewHolder item, int position, DaLoanGoodsDto goodsDto) {
        View itemView = item.getItemView();
        TextView goodsNameTx = (TextView) findViewIn(itemView, R.id.tv_goods_name);
        TextView goodsPriceTx = (TextView) findViewIn(itemView, R.id.tv_goods_price);
        TextView goodsSlo = (TextView) findViewIn(itemView, R.id.tv_goods_slo);
        ImageView goodsLogo = (ImageView) findViewIn(itemView, R.id.iv_goods_log);
        HSButton action = (HSButton) findViewIn(itemView, R.id.item_action_btn);
        // The row button takes neither clicks nor focus, so a tap on it goes to the row and
        // reaches onItemClick.
        action.setClickable(false);
        action.setFocusable(false);
        goodsNameTx.setText(goodsDto.getGoodsName());
        goodsSlo.setText(goodsDto.getRemark());
        // Visibility is reset first because rows are reused. A price that parses to 0, such as
        // "0.00", hides the price, while an unparsable price leaves it shown.
        goodsPriceTx.setVisibility(View.VISIBLE);
        try {
            double price = Double.parseDouble(goodsDto.getPrice());
            if (price == 0) {
                goodsPriceTx.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        }

        // The logo is chosen by goods id: "2" shows the phone, "3" the car, and "4" or any other
        // id the bicycle.
        if (TextUtils.equals("4", goodsDto.getGoodsId())) {
            goodsLogo.setImageResource(R.drawable.ic_bicycle);
        } else if ("2".equals(goodsDto.getGoodsId())) {
            goodsLogo.setImageResource(R.drawable.ic_phone);
        } else if ("3".equals(goodsDto.getGoodsId())) {
            goodsLogo.setImageResource(R.drawable.ic_car);
        } else {
            goodsLogo.setImageResource(R.drawable.ic_bicycle);
        }
        SpannableString ss = new SpannableString("¥" + DecimalUtils.formatMoney(goodsDto.getPrice()));
        // The 18dp size covers only index 0 to 1, which is the ¥ sign; the formatted price after
        // it keeps the layout's text size.
        ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(context, 18.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodsPriceTx.setText(ss);
        // Only product 10010 sets the button label here; other products leave it untouched.
        if  (product.getProductId()!=null && product.getProductId().equals("10010")) {
            action.setText("申请");
        }



    }

    @Override
    protected void handleEvent(CodedValue codedValue) {
        if (codedValue.getCode() == 1130) {
            finish();
        }
    }

    @Override
    public <T> void deliverResult(String tag, EventMode eventMode, T data) {
        // The spinner is stopped for any tag, before the tag is checked.
        refreshLayout.setRefreshing(false);
        if (TextUtils.equals("queryDaLoanGoodsPage", tag)) {
            goodsList = (ArrayList<DaLoanGoodsDto>) data;
            // An empty reply shows the empty page, and the adapter is still given the empty list.
            if (goodsList.isEmpty()) {
                showErrorPage(R.drawable.ic_empty_tip, "没有数据~", new GoodsListErrorClickListener(this));
            }
            adapter.setData(goodsList);
        }

    }

    @Override
    public void showFailure(String funcId, String errorMessage) {
        // On failure only the spinner stops, and the list already shown is kept.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position) {
        DaLoanGoodsDto data = goodsList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", data);
        // DATA and PRODUCT are the keys that GoodsDetailsActivity.handleIntentExtras reads.
        bundle.putSerializable("PRODUCT", product);
        openActivityWithExtras(GoodsDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {

    }
}
