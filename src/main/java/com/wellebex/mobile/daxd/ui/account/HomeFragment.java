/*
 * Drives the home screen: a collapsing app bar over an auto-looping banner, a product list framed
 * by a notice card header and a payment card footer, and an avatar or a login prompt.
 * requestHomeData sends tagged requests through HomePresenter, and deliverResult routes each reply
 * by tag to fill its view or, for some null replies, hide it. The shown product list is encoded by
 * ListCodec, compared with lastProductJson to skip unchanged lists, and stored under HOMEPRODUCT
 * so onFirstHidden can show it again at setup. Tapping a product chains a status request and a
 * goods query, whose replies decide which screen opens.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Banner;
import com.wellebex.mobile.daxd.bean.modle.Notice;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;
import com.wellebex.mobile.daxd.bean.modle.Product;
import com.wellebex.mobile.daxd.bean.param.LoanParam;
import com.wellebex.mobile.daxd.presenter.HomePresenter;
import com.wellebex.mobile.daxd.ui.CustomerServiceActivity;
import com.wellebex.mobile.daxd.ui.GoodsDetailsActivity;
import com.wellebex.mobile.daxd.ui.GoodsListActivity;
import com.wellebex.mobile.daxd.ui.LoginActivity;
import com.wellebex.mobile.daxd.ui.MerchantListActivity;
import com.wellebex.mobile.daxd.ui.NoticeDetailActivity;
import com.wellebex.mobile.daxd.ui.PaymentDetailActivity;
import com.wellebex.mobile.daxd.ui.ProductsActivity;
import com.wellebex.mobile.daxd.ui.SettingMsgCenterActivity;
import com.wellebex.mobile.daxd.utils.ImageOptions;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.adapter.ItemBinder;
import com.wellebex.yr.universal.library.adapter.LoopPagerAdapter;
import com.wellebex.yr.universal.library.adapter.RecyclerAdapter;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.tools.UrlUtils;
import com.wellebex.yr.universal.library.util.ListCodec;
import com.wellebex.yr.universal.library.view.banner.BannerAutoLoopLayout;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the click, offset, binder, refresh and item-click callback for its own
 * views, so most methods below are reached from widgets rather than called directly.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener, ItemBinder<Product>, SwipeRefreshLayout.OnRefreshListener,
        RecyclerAdapter.OnItemClickListener, LoopPagerAdapter.ViewBinder<Banner> {
    /**
     * Pull-to-refresh is switched on only while the app bar is fully expanded; onOffsetChanged and
     * onInvisible toggle it.
     */
    private HSSwipeRefreshLayout refreshLayout;

    /*************************
     * Information
     **************************/
    private View userCenterView;
    private View loginPrompt;
    private View paymentCard;
    private View noticeCard;

    private BannerAutoLoopLayout<Banner> bannerLayout;

    private AppBarLayout appBar;
    private Toolbar toolbar;
    private ImageView titleImage;
    private ImageView serviceIcon;
    /**
     * Starts as COLLAPSED so the first offset of 0 takes the transition branch in onOffsetChanged
     * and resets the title alpha, banner alpha, refresh switch and toolbar colour.
     */
    private ToolbarState toolbarState = ToolbarState.COLLAPSED;

    /**
     * Null until initViews creates it; requestHomeData and onItemClick send through it.
     */
    private HomePresenter presenter = null;

    private enum ToolbarState {
        /**
         * 展开
         */
        EXPANDED,
        /**
         * 折叠
         */
        COLLAPSED
    }

    /*************************
     * Product List
     **************************/

    private HSLoadMoreRecyclerView productList;
    private RecyclerAdapter<Product> productAdapter;
    /**
     * Backing list of productAdapter, holding at most three entries (the first three of the latest
     * list); onItemClick indexes into it by tap position.
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Reused list: each banner reply clears and refills it before handing it to bannerLayout.
     */
    private ArrayList<Banner> banners = new ArrayList<>();
    private TextView noticeTitle = null;
    private TextView noticeContent = null;
    private TextView noticeTime = null;
    /**
     * Last notice delivered, passed to NoticeDetailActivity when the notice card is tapped; null
     * until a non-null notice reply arrives.
     */
    private Notice notice = null;

    private TextView paymentProductName = null;
    private TextView paymentPeriods = null;
    private TextView paymentDate = null;
    private TextView paymentAmount = null;
    /**
     * Null until a payment reply arrives; onClick ignores taps on the payment card while it is
     * null.
     */
    private PaymentList payment = null;

    /**
     * Header link to ProductsActivity; showProducts makes it visible only when more than three
     * products arrive.
     */
    private View productsSection;
    private ImageView merchantIcon;
    /**
     * 用于记录上次产品列表数据进行对比，相同不进行重新加载
     */
    private String lastProductJson = "";
    /**
     * Created in onFirstHidden; showProducts writes to it, so showProducts must not run before
     * initViews has reached onFirstHidden.
     */
    private EncryptedPrefs cache = null;

    private ImageView avatarImage;

    /**
     * Set in onItemClick and read when the replies of the chained status and goods requests
     * arrive.
     */
    private Product selectedProduct = null;

    /*************************
     * From BaseFragment
     **************************/
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 2131493013;
    }

    @Override
    protected void initView(View view) {
        // Only looks views up; listeners, adapters and headers are attached afterwards in
        // initViews.
        bannerLayout = (BannerAutoLoopLayout<Banner>) findView(2131296566);
        avatarImage = (ImageView) findChildView(view, 2131296567);
        userCenterView = findChildView(view, 2131296556);
        toolbar = (Toolbar) findChildView(view, 2131296981);
        appBar = (AppBarLayout) findChildView(view, 2131296330);
        titleImage = (ImageView) findChildView(view, 2131296568);
        serviceIcon = (ImageView) findChildView(view, 2131296569);
        productList = (HSLoadMoreRecyclerView) findChildView(view, 2131296734);
        refreshLayout = (HSSwipeRefreshLayout) findView(2131296579);
        loginPrompt = findView(2131297058);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        /*
         * AppBar params
         */
        appBar.getLayoutParams().height = screenHeight * 2 / 5;

        presenter = new HomePresenter(context, this);
        refreshLayout.setOnRefreshListener(this);
        // The spinner is shown at start only with a network; the product reply in deliverResult
        // and showFailure turn it off again.
        if (NetStateModels.isNetworkAvailable(context)) {
            refreshLayout.showRefreshIndicator();
        }
        userCenterView.setOnClickListener(this);
        titleImage.setImageResource(2131623975);
        appBar.addOnOffsetChangedListener(this);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because they are given to the list as header and footer rather
        // than attached directly.
        View merchantView = inflater.inflate(2131493036, null);
        // The header carries the notice card, the products link and the merchant icon; the footer
        // carries the payment card, so product rows sit between them.
        productList.addHeaderView(merchantView);
        View paymentView = inflater.inflate(2131493037, null);
        productList.addFooterView(paymentView);
        paymentProductName = (TextView) findChildView(paymentView, 2131296993);
        paymentPeriods = (TextView) findChildView(paymentView, 2131297076);
        paymentDate = (TextView) findChildView(paymentView, 2131297074);
        paymentAmount = (TextView) findChildView(paymentView, 2131297073);

        noticeCard = findChildView(merchantView, 2131296792);
        noticeTitle = (TextView) findChildView(merchantView, 2131297070);
        noticeContent = (TextView) findChildView(merchantView, 2131297068);
        noticeTime = (TextView) findChildView(merchantView, 2131297069);
        productsSection = findChildView(merchantView, 2131296365);
        paymentCard = findChildView(paymentView, 2131296415);
        merchantIcon = (ImageView) findChildView(merchantView, 2131296350);
        productsSection.setOnClickListener(this);
        merchantIcon.setOnClickListener(this);
        paymentCard.setOnClickListener(this);
        serviceIcon.setOnClickListener(this);

        noticeCard.setOnClickListener(this);
        // Each product row is filled by bindItem, and taps arrive in onItemClick with the row
        // position.
        productAdapter = new RecyclerAdapter<>(2131493080, this);
        productAdapter.setOnItemClickListener(this);
        productList.setHasFixedSize(true);
        productList.setAdapter(productAdapter);

        // Pages are bound by onBindView; the loop starts empty and gets its items later from
        // setItems in deliverResult.
        bannerLayout.setAdapter(2131493077, this);
        bannerLayout.startAutoLoop();
        refreshLayout.setOnRefreshListener(this);

        // Must come last: it creates the cache and may call showProducts, which uses
        // productsSection and productAdapter set up above.
        onFirstHidden();

    }

    @Override
    protected void loadData() {
        // Fetches every section, then applies the stored login state to the avatar, prompt and
        // payment card.
        requestHomeData(0);
        ensureDataLoaded();
    }

    @Override
    public void onClick(View v) {
        // Each known view id picks a target activity and optional extras; an unlisted id leaves
        // clazz null and nothing opens.
        Class<?> clazz = null;
        Bundle bundle = null;
        switch (v.getId()) {
            case 2131296365:
                clazz = ProductsActivity.class;
                break;
            case 2131296350:
                clazz = MerchantListActivity.class;
                break;
            case 2131296415:
                // 防止网络失败，数据源为空的情况
                if (payment == null) {
                    return;
                }
                bundle = new Bundle();
                bundle.putString("DATA", payment.getPlanId());
                clazz = PaymentDetailActivity.class;
                break;
            case 2131296569:
                clazz = CustomerServiceActivity.class;
                break;
            case 2131296792:
                bundle = new Bundle();
                bundle.putSerializable("DATA", notice);
                clazz = NoticeDetailActivity.class;
                break;
            case 2131296556:
                // The user center opens the message center when is_login is set, otherwise the
                // login screen.
                clazz = userInfoPrefs.getBoolean("is_login")?SettingMsgCenterActivity.class:LoginActivity.class;
                break;
            default:
                break;
        }
        if (clazz == null) {
            return;
        }
        if (bundle != null) {
            openActivityWithExtras(clazz, bundle);
        } else {
            openActivity(clazz);
        }
    }

    @Override
    public void onPause() {
        // Detaching here and reattaching in onResume means onOffsetChanged is not called between
        // pause and resume.
        appBar.removeOnOffsetChangedListener(this);
        super.onPause();

    }

    @Override
    public void onResume() {
        appBar.addOnOffsetChangedListener(this);
        super.onResume();
    }


    @Override
    protected void onVisible() {
        // Rechecks login and refetches each time the page becomes visible, so the avatar, prompt
        // and sections reflect changes made on other screens.
        ensureDataLoaded();
        requestHomeData(1);
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        // Leaves refresh enabled only if the bar was last seen expanded, matching what
        // onOffsetChanged sets.
        refreshLayout.setEnabled(toolbarState==ToolbarState.EXPANDED);
        super.onInvisible();
    }

    /**
     * 请求首页数据
     */
    private void requestHomeData(int useSleep) {
        // 请求首页banner
        presenter.sendRequest("banner_data", EventMode.EVENT_NOPROGRESS, helper.buildPicRequest("2"));
        // 请求产品列表
        presenter.sendRequest("event_data", EventMode.EVENT_NOTOASTANDPROGRESS, helper.buildLeagueDetailRequest(null));
        // 有账号的情况才去加载
        if (!TextUtils.isEmpty(userInfoPrefs.getString("user_no"))) {
            // Without a stored user number no payment request goes out, so the payment card keeps
            // the visibility ensureDataLoaded gave it.
            presenter.sendRequest("payment_data", EventMode.EVENT_NOTOASTANDPROGRESS, helper.buildRepayListRequest(1, 1));
        }
        // 获取最新的公告消息
        presenter.sendRequest("notice_data", EventMode.EVENT_NOPROGRESS, helper.buildPagedRequest(1, 1));
    }


    @Override
    public void onBindView(View itemView, int position, Banner item) {
        ImageView imageView = (ImageView) itemView.findViewById(com.wellebex.mobile.daxd.R.id.image);
        // Glide loads the banner picture into the page's image view.
        com.bumptech.glide.Glide.with(context)
                .load(item.getPicUrl())
                .into(imageView);
        // A click opener is set only when the link is non-empty and accepted by UrlUtils.isUrl;
        // other banners get none.
        if (!TextUtils.isEmpty(item.getLinkUrl()) && UrlUtils.isUrl(item.getLinkUrl())) {
            imageView.setOnClickListener(new BannerClickListener(this, item));
        }

    }

    /**
     * 根据 AppBar 的垂直偏移调整标题图片透明度、下拉刷新可用状态和标题栏背景色。
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
        ToolbarState newState;
        // Base alpha is 255 minus the scroll range, so adding the offset's size reaches 255 when
        // the bar is fully collapsed; with a range of 200 the base is 55, an offset of -50 gives
        // 105 and -200 gives 255.
        int alpha = 255 - appBar.getTotalScrollRange();
        if (verticalOffset == 0) {
            // The expanded restyling runs only on the transition into EXPANDED, not on every
            // callback at offset 0.
            if (toolbarState != ToolbarState.EXPANDED) {
                titleImage.setAlpha(0);
                bannerLayout.setAlpha(1);
                refreshLayout.setEnabled(true);
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(2131100211)));
            }
            newState = ToolbarState.EXPANDED;
        } else if (Math.abs(verticalOffset) > appBar.getTotalScrollRange()) {
            // Offsets beyond the scroll range return early and leave toolbarState unchanged.
            return;
        } else {
            // 透明度最大为255
            boolean removed = (alpha + Math.abs(verticalOffset)) >= 255;
            // Caps alpha at 255 once base plus offset reaches it.
            alpha = Math.abs(removed ? 255 : Math.abs(verticalOffset) + alpha);

            titleImage.setAlpha(alpha);
            // Refresh is disabled as soon as the bar moves, so a pull only refreshes with the bar
            // fully expanded.
            refreshLayout.setEnabled(false);
            // At full opacity the toolbar takes the second colour; any smaller alpha keeps the
            // colour used when expanded.
            if (alpha == 255) {
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(2131100152)));
            } else {
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(2131100211)));
            }
            newState = ToolbarState.COLLAPSED;
        }
        toolbarState = newState;
    }


    @Override
    public void bindItem(RecyclerViewHolder holder, int position, Product item) {
        // Looks the row's four views up on every bind rather than caching them in the holder.
        View itemView = holder.getItemView();
        TextView nameView = (TextView) findChildView(itemView, 2131297067);
        TextView priceView = (TextView) findChildView(itemView, 2131296997);
        ImageView picUrlView = (ImageView) findChildView(itemView, 2131296605);
        TextView remarkView = (TextView) findChildView(itemView, 2131297042);
        nameView.setText(item.getProductName());
        // Glide shows the placeholder until the product picture loads.
        com.bumptech.glide.Glide.with(context)
                .load(item.getProductPic())
                .apply(ImageOptions.placeholderOptions(2131624066))
                .into(picUrlView);
        // One string resource receives the formatted minimum and maximum amounts as its two
        // arguments.
        priceView.setText(
                context.getString(2131755080,
                        InputUtils.formatAmount(item.getMinAmount()),
                        InputUtils.formatAmount(item.getMaxAmount())
                )
        );
        remarkView.setText(item.getRemark());
    }


    @Override
    public <T> void deliverResult(String tag, EventMode event, T data) {
        // childView records which view to hide; branches that fill a view return early, so
        // reaching the end means the reply was null and that view is set GONE, while unknown tags
        // leave it null.
        View childView = null;
        if (TextUtils.equals(tag, "event_data")) {
            childView = productsSection;
            // The spinner stops on every product reply, with or without data.
            refreshLayout.setRefreshing(false);
            if (data != null) {
                showProducts((ArrayList<Product>) data);
                return;
            } else {
                products.clear();
                // Clearing the recorded JSON makes the next non-null list render even if it
                // matches the one shown before.
                lastProductJson = "";
                productAdapter.setData(products);
            }
        } else if (TextUtils.equals(tag, "banner_data")) {
            banners.clear();
            // A null response leaves the banner list empty, since addAll on null throws.
            if (data != null) {
                banners.addAll((ArrayList<Banner>) data);
            }
            bannerLayout.setItems(banners);
            return;
        } else if (TextUtils.equals(tag, "notice_data")) {
            childView = noticeCard;
            if (data != null) {
                childView.setVisibility(View.VISIBLE);
                notice = (Notice) data;
                noticeTitle.setText(notice.getAnnounceTitle());
                noticeContent.setText(notice.getAnnounceContent());
                noticeTime.setText(notice.displayHomeAnnounceTime());
                return;
            }
        } else if (TextUtils.equals(tag, "payment_data")) {
            childView = paymentCard;
            if (data != null) {
                childView.setVisibility(View.VISIBLE);
                payment = (PaymentList) data;
                paymentProductName.setText(payment.getLoanProductName());
                paymentPeriods.setText(payment.displayPeriods());
                paymentDate.setText(payment.getRepaymentDate());
                paymentAmount.setText(payment.displayPaymentAmount());
                return;
            }
        } else if (TextUtils.equals(tag, "queryDaLoanGoodsPage")) {
            // Reply to the goods query sent after a passed status check: exactly one item opens
            // its detail screen, any other count, zero included, opens the list screen with all
            // items.
            ArrayList<?> items = (ArrayList<?>) data;
            Bundle bundle = new Bundle();
            // Amount bounds and credit type of the tapped product go to either screen.
            bundle.putString("MINAMOUNT", selectedProduct.getMinAmount());
            bundle.putString("MAXAMOUNT", selectedProduct.getMaxAmount());
            bundle.putString("CREDITTYPE", selectedProduct.getCreditType());
            Class<?> cls;
            if (items.size() == 1) {
                bundle.putSerializable("DATA", (Serializable) items.get(0));
                bundle.putSerializable("PRODUCT", selectedProduct);
                cls = GoodsDetailsActivity.class;
            } else {
                bundle.putSerializable("PRODUCT", selectedProduct);
                bundle.putSerializable("DATA", items);
                cls = GoodsListActivity.class;
            }
            openActivityWithExtras(cls, bundle);
            return;
        } else if (TextUtils.equals(tag, "queryIntoPiecesOrPreloanApplyStatus")) {
            // A true status field continues the chain with the goods query for the same product;
            // dismissLoading is called only on the other branch, before the dialog about a pending
            // application.
            if (JsonUtils.getBoolean(data.toString(), "status")) {
                LoanParam loanParam = new LoanParam();
                loanParam.setProductId(selectedProduct.getProductId());
                presenter.sendRequest("queryDaLoanGoodsPage", EventMode.EVENT_NOTOAST,
                        helper.buildLoanListRequest(loanParam));

            } else {
                dismissLoading();
                new ConfirmDialog("",
                        "您有正在审批中的申请，请联系客服。",
                        "", "确定", context, null).showDialog();
            }
            return;
        }
        if (childView != null) {
            childView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFailure(String tag, String errorMessage) {
        // Any failed request stops loading and refresh; a failed product request shows an empty
        // list, which, unless an empty list was the last shown, empties the rows, hides the
        // products link and overwrites the cached list.
        dismissLoading();
        refreshLayout.setRefreshing(false);
        if (TextUtils.equals(tag, "event_data")) {
            showProducts(new ArrayList<Product>());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }



    /**
     * <p>对接口返回的产品数据本地记录</p>
     */
    private void onFirstHidden() {
        // 记录
        cache = new EncryptedPrefs(context, "temporary Info");
        // Restores the stored list so rows can appear before the first reply; an empty stored
        // string skips it.
        if (!TextUtils.isEmpty(cache.getString("HOMEPRODUCT")))
            showProducts((ArrayList<Product>) ListCodec.decodeList(cache.getString("HOMEPRODUCT")));
    }

    private void showProducts(ArrayList<Product> productses) {
        // Skips work when the encoded list equals the last one shown; an empty lastProductJson
        // never matches, so after a reset the list always renders.
        if (!TextUtils.isEmpty(lastProductJson) && TextUtils.equals(lastProductJson, ListCodec.encodeList(productses))) {
            return;
        }
        // The encoding serves both the next comparison and the HOMEPRODUCT entry that
        // onFirstHidden reads.
        lastProductJson = ListCodec.encodeList(productses);
        cache.putString("HOMEPRODUCT", lastProductJson);
        products.clear();
        List<Product> pds = productses;
        // The products link stays GONE unless more than three products arrive; five products show
        // the first three with the link visible, while three show all three with it hidden.
        int visible = View.GONE;
        if (productses != null) {
            //只显示3款产品
            if (productses.size() > 3) {
                visible = View.VISIBLE;
                pds = productses.subList(0, 3);
            }
            products.addAll(pds);
        }
        productsSection.setVisibility(visible);
        productAdapter.setData(products);

    }

    /**
     * Logging out hides the payment card, but a logged-in state does not show it here;
     * deliverResult does when a payment reply arrives.
     */
    private void ensureDataLoaded() {
        // 判断登录状态，如果未登录则显示登录提示并隐藏支付信息
        if (userInfoPrefs.getBoolean("is_login")) {
            avatarImage.setImageResource(2131624023);
            loginPrompt.setVisibility(View.GONE);
            avatarImage.setVisibility(View.VISIBLE);
        } else {
            avatarImage.setVisibility(View.GONE);
            loginPrompt.setVisibility(View.VISIBLE);
            paymentCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Stores the tapped product for the chained replies; with no user number the login screen
        // opens instead.
        selectedProduct = products.get(position);
        if (TextUtils.isEmpty(userInfoPrefs.getString("user_no"))) {
            openActivity(LoginActivity.class);
        } else {
            // Product type "1" uses the check request and any other type the apply request, both
            // under one tag so deliverResult handles their replies alike.
            if ("1".equals(selectedProduct.getProductType())) {
                presenter.sendRequest("queryIntoPiecesOrPreloanApplyStatus", EventMode.EVENT_UNCOLSEPROGRESS,
                        helper.buildProductCheckRequest(selectedProduct.getProductId()));
            } else {
                presenter.sendRequest("queryIntoPiecesOrPreloanApplyStatus", EventMode.EVENT_UNCOLSEPROGRESS,
                        helper.buildProductApplyRequest(selectedProduct.getProductId()));
            }

        }

    }

    @Override
    public void onRefresh() {
        // Refetches all sections; the login state is not rechecked here.
        requestHomeData(0);
    }
}
