/*
 * Lists the customer's bound bank cards and runs the unbind and set-main-card flows. Every request
 * goes through the BindCardEventHandler presenter, and its answers come back by tag to
 * deliverResult or showFailure. An unbind starts in UnbindCardClickListener, moves to
 * PayPwdChoiceListener, which stores pendingCardNo and opens the password dialog, then goes to
 * checkPayPassword. Only a successful "check_paypass" reply sends the actual unbind request. Any
 * unbind or set-main success reloads the list, and a null or empty list replaces this screen with
 * the empty-card guide.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.BankCard;
import com.wellebex.mobile.daxd.dialog.PasswordDialog;
import com.wellebex.mobile.daxd.mine.MineTab;
import com.wellebex.mobile.daxd.presenter.BindCardEventHandler;
import com.wellebex.mobile.daxd.ui.BindCardActivity;
import com.wellebex.mobile.daxd.ui.EmptyGuideActivity;
import com.wellebex.mobile.daxd.ui.FragsStrategyActivity;
import com.wellebex.mobile.daxd.utils.ImageOptions;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.adapter.CommonRecyclerAdapter;
import com.wellebex.yr.universal.library.adapter.RecyclerItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.base.BaseAppCompatActivity;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.List;

/**
 * 客户银行卡列表
 */
public class BankCardListFragment extends BaseFragment implements RecyclerItemBinder<BankCard>
        , SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, HSPasswordView.PasswordListener {

    private HSLoadMoreRecyclerView recyclerView;
    private CommonRecyclerAdapter<BankCard> adapter;
    private View emptyView;
    private HSSwipeRefreshLayout refreshLayout;

    /**
     * Package-private, like verifier and pendingCardNo, so the click listeners in this package can
     * send requests and open the password dialog through their owner fragment.
     */
    BindCardEventHandler presenter;
    PasswordDialog verifier;
    /**
     * Bank card id picked for unbinding. PayPwdChoiceListener sets it before the password dialog
     * opens, and it is read only when "check_paypass" succeeds, so it always holds the card picked
     * last.
     */
    String pendingCardNo;

    /**
     * Every list load uses the "request" tag, so its result falls into the final else branch of
     * deliverResult.
     */
    private void requestData(EventMode eventMode) {
        presenter.sendRequest("request", eventMode, helper.buildBankListRequest());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bankcard_list;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (HSLoadMoreRecyclerView) findView(rootView, R.id.list);
        emptyView = findView(rootView, R.id.view_add_card_display);
        refreshLayout = (HSSwipeRefreshLayout) findView(rootView, R.id.bankCard_refresh);

    }

    @Override
    protected void initViews() {
        presenter = new BindCardEventHandler(context, this);

        emptyView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        adapter = new CommonRecyclerAdapter<>(R.layout.item_bank_card_new, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // The first load happens here with the same tag and mode as
        // requestData(EventMode.EVENT_DATA_TARGET).
        presenter.sendRequest("request",
                EventMode.EVENT_DATA_TARGET, helper.buildBankListRequest());

        // The dialog reports the entered password back through checkPayPassword on this fragment.
        verifier = new PasswordDialog(context);
        verifier.setPasswordChangedListener(this);
    }

    @Override
    protected void handleEvent(CodedValue event) {
        // Event code 8200 reloads the list and code 8213 finishes the host activity; any other
        // code is ignored.
        if (event.getCode() == 8200) {
            requestData(EventMode.EVENT_DATA_TARGET);
        } else if (event.getCode() == 8213) {
            ((BaseAppCompatActivity) context).finish();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void bindHolder(RecyclerViewHolder holder, int position, BankCard card) {
        View itemView = holder.getItemView();

        View layoutTop = findView(itemView, R.id.layout_top);
        View layoutBottom = findView(itemView, R.id.layout_bottom);
        View tvSetMainCard = findView(itemView, R.id.tv_set_main_card);
        TextView tvBankName = (TextView) findView(itemView, R.id.tv_bank_name);
        ImageView ivMainCard = (ImageView) findView(itemView, R.id.iv_main_card);

        ImageView ivIcon = (ImageView) findView(itemView, R.id.thumb);
        TextView tvBankCardNo = (TextView) findView(itemView, R.id.tv_bank_card_no);

        // New listeners are made on every bind and capture the card being bound, so a recycled row
        // always acts on the card it currently shows.
        findView(itemView, R.id.tv_unbind).setOnClickListener(new UnbindCardClickListener(this, card));
        tvSetMainCard.setOnClickListener(new SetMainCardClickListener(this, card));

        Glide
                .with(context)
                .load(card.getBankLogo())
                .apply(ImageOptions.placeholderOptions(R.drawable.loading_label))
                .into(ivIcon);
        tvBankCardNo.setText(InputUtils.maskBankCard(card.getBankcardNo()));
        tvBankName.setText(card.getBankName());

        // Whichever card comes first in the list is drawn as the main card: its top and bottom
        // layouts are hidden and the main-card badge is shown. Every other row shows those layouts
        // and hides the badge.
        if (position == 0) {
            layoutTop.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);

            ivMainCard.setVisibility(View.VISIBLE);
        } else {
            layoutTop.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);

            ivMainCard.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> void deliverResult(String tag, EventMode mode, T result) {
        // Both unbind and set-main success trigger a reload; only set-main shows the "设置成功" toast.
        if (TextUtils.equals("unbund_bankcard", tag) || TextUtils.equals("setMainCard", tag)) {
            if (TextUtils.equals("setMainCard", tag)) {
                showToast("设置成功");
            }

            requestData(EventMode.EVENT_DATA_TARGET);
        } else if ("check_paypass".equals(tag)) {
            verifier.hide();
            presenter.sendRequest("unbund_bankcard", EventMode.EVENT_DATA, helper.buildBankCardRequest(pendingCardNo));
        } else {
            // The remaining case is the "request" list load, so the swipe spinner is stopped here
            // whether or not data came back.
            refreshLayout.setRefreshing(false);
            // A null result and an empty list are handled the same way: the host is cast to
            // FragsStrategyActivity and finished, and EmptyGuideActivity opens with NAVIGATE_TAG
            // set to CARD. For example, unbinding the only card triggers a reload that returns an
            // empty list and lands here.
            if (result == null) {
                ((FragsStrategyActivity) context).finish();
                Bundle bundle = new Bundle();
                MineTab.MineTabType val = MineTab.MineTabType.CARD;
                bundle.putSerializable("NAVIGATE_TAG", val);
                openActivityWithExtras(EmptyGuideActivity.class, bundle);
            } else {
                // Unchecked cast; for the "request" tag the presenter's result is taken to be a
                // List<BankCard>.
                List<BankCard> list = (List<BankCard>) result;
                if (list.isEmpty()) {
                    ((FragsStrategyActivity) context).finish();
                    Bundle bundle = new Bundle();
                    MineTab.MineTabType val = MineTab.MineTabType.CARD;
                    bundle.putSerializable("NAVIGATE_TAG", val);
                    openActivityWithExtras(EmptyGuideActivity.class, bundle);
                } else {
                    adapter.setDataList(list);
                }
            }

        }
    }

    @Override
    public void showFailure(String tag, String errMsg) {
        // For a failed password check, respcode is read from the error JSON. Code 4001017 also
        // closes the dialog. Every failure clears the typed digits, so when the dialog stays open
        // the user can retype.
        if ("check_paypass".equals(tag)) {
            String code = JsonUtils.getStringFromJson(errMsg, "respcode");
            if (TextUtils.equals(code, "4001017")) {
                verifier.hide();
            }
            verifier.clear();
        } else {
            // Failures of any other tag only stop the refresh spinner.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPasswordChanged(String password) {
    }

    @Override
    public void onClick(View v) {
        // The empty-state view leads to binding a new card.
        if (v.getId() == R.id.view_add_card_display) {
            openActivity(BindCardActivity.class);
        }
    }

    @Override
    public void onRefresh() {
        requestData(EventMode.EVENT_REFRESH_DATA);
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    /**
     * The reply arrives under the "check_paypass" tag in deliverResult on success or in
     * showFailure on error.
     */
    @Override
    public void checkPayPassword(String password) {
        presenter.sendRequest("check_paypass", EventMode.EVENT_DATA, helper.buildTransPasswordRequest(password));
    }
}
