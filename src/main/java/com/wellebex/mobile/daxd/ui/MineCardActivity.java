/*
 * Shows the user's bank cards in a pull-to-refresh list and handles what follows from them:
 * setting the main card, unbinding, and sending the user on to card binding. Card lists are
 * requested through BindCardEventHandler under the action "request" and come back in
 * deliverResult, which either fills the adapter or, when the list is null or empty, closes this
 * screen and opens EmptyGuideActivity. Unbinding happens in two steps: a pay password check
 * ("check_paypass") runs first, and only its success sends "unbund_bankcard" with whatever cardNo
 * holds at that moment. Row listeners and BindCardMessageHandler each receive this activity, and
 * the shared handler carries messages from BindCardManager and the presenter's ID check back here.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.BankCard;
import com.wellebex.mobile.daxd.bean.response.IsBindCardResponse;
import com.wellebex.mobile.daxd.bean.yqb.YQBBindCardRequestBean;
import com.wellebex.mobile.daxd.dialog.PasswordDialog;
import com.wellebex.mobile.daxd.mine.MineTab;
import com.wellebex.mobile.daxd.presenter.BindCardEventHandler;
import com.wellebex.mobile.daxd.utils.ImageOptions;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.utils.bindcard.BindCardManager;
import com.wellebex.yr.universal.library.adapter.ItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.adapter.RecyclerAdapter;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.List;

public class MineCardActivity extends BaseActivity implements View.OnClickListener, HSPasswordView.OnPasswordInputListener,
        SwipeRefreshLayout.OnRefreshListener, ItemBinder<BankCard> {

    private HSLoadMoreRecyclerView recyclerView;
    private HSSwipeRefreshLayout refreshLayout;

    RecyclerAdapter<BankCard> adapter;
    BindCardEventHandler presenter;
    /**
     * Password dialog used by the unbind flow; deliverResult hides it when "check_paypass"
     * succeeds, and showFailure clears it when that check fails.
     */
    PasswordDialog payHelper;
    /**
     * Cleared after a "setMainCard" result, just before the ID check starts.
     */
    boolean mainCardSet;

    IsBindCardResponse bindCardResponse;
    /**
     * Card number that the "check_paypass" success path sends in the unbind request.
     */
    String cardNo;
    private BindCardManager yqbBinder;
    /**
     * Built once per activity and handed to BindCardManager and presenter.startIdCheck, so
     * messages from both are processed by BindCardMessageHandler, which holds this activity.
     */
    Handler handler = new Handler(new BindCardMessageHandler(this));

    /**
     * Builds the nested bind request: an ExtInfo with card type code "D" plus the ID number and
     * name read from userInfoPrefs ("idNo", "userName"), wrapped in a RequestMsg and then in the
     * outer bean. MineInfoActivity writes these same keys, so they are empty until user info has
     * loaded at least once.
     */
    private YQBBindCardRequestBean buildBindRequest() {
        YQBBindCardRequestBean requestBean = new YQBBindCardRequestBean();
        YQBBindCardRequestBean.ExtInfoBean extInfoBean = new YQBBindCardRequestBean.ExtInfoBean();
        YQBBindCardRequestBean.RequestMsgBean requestMsgBean = new YQBBindCardRequestBean.RequestMsgBean();
        extInfoBean.setCardTypeCode("D");
        String userName = userInfoPrefs.getString("userName");
        extInfoBean.setIdentityNum(userInfoPrefs.getString("idNo"));
        extInfoBean.setName(userName);
        requestMsgBean.setExtInfo(extInfoBean);
        requestBean.setRequestMsg(requestMsgBean);
        return requestBean;
    }

    private void openBindCard() {
        openActivity(BindCardActivity.class);
    }

    /**
     * Every card list reload uses the action "request", so deliverResult treats the answer as a
     * list; the event mode marks it as a first load or a refresh.
     */
    private void loadCards(EventMode eventMode) {
        presenter.sendRequest("request", eventMode, helper.buildBankListRequest());
    }

    /**
     * A null response starts the ID check instead of binding. A union-unbind response opens
     * BindCardUnionActivity for a result, with request code 17001 and the card number in str. A
     * YQB-unbind response starts a BindCardManager flow. If neither flag is set, the method does
     * nothing.
     */
    void handleBindResult(IsBindCardResponse isBindCardResponse, String str) {
        if (isBindCardResponse != null) {
            if (isBindCardResponse.isUnionUnbind()) {
                showToast(activityContext.getString(R.string.MINE0004));

                Bundle bundle = new Bundle();
                bundle.putString("come_from", MineCardActivity.class.getSimpleName());
                bundle.putString("bankCardNo", str);
                Intent intent = new Intent(activityContext, BindCardUnionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 17001);
            } else if (isBindCardResponse.isYqbUnbind()) {
                showToast(activityContext.getString(R.string.MINE0004));

                // Stored in a field so that onDestroy can cancel its calls; each YQB unbind
                // response replaces any earlier manager.
                yqbBinder = new BindCardManager(activityContext, handler, null, false);

                String mobile = userInfoPrefs.getString("mobile");
                yqbBinder.requestCardSeqId(mobile, str, buildBindRequest());
            }
        } else {
            presenter.startIdCheck(handler);
        }
    }

    // -----------------------------------------------------------------
    // implementation
    // -----------------------------------------------------------------

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_card;
    }

    @Override
    protected View getTitleBarView() {
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        setTitleText("银行卡");

        // Must exist before the first sendRequest below and before any refresh callback fires.
        presenter = new BindCardEventHandler(activityContext, this);

        refreshLayout.setOnRefreshListener(this);

        // Passing this as the ItemBinder routes each row through bindItem.
        adapter = new RecyclerAdapter<>(R.layout.item_mine_card, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        presenter.sendRequest("request", EventMode.EVENT_DATA_TARGET, helper.buildBankListRequest());
        adapter.setOnItemClickListener(new MainCardSelectListener(MineCardActivity.this));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {

        // initViews uses both fields, so they must already be found by the time it runs.
        recyclerView = findView(R.id.recyclerview);
        refreshLayout = findView(R.id.refresh_layout);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, int position, BankCard item) {
        // Position 0 is shown as the main card. Its divider and unbind layout are hidden and the
        // main-card badge is shown, and every other row is shown the other way round.
        View convertView = holder.getItemView();
        View dividerLine = findViewIn(convertView, R.id.dividerline);
        View bindCardLayout = findViewIn(convertView, R.id.unbindcard_layout);
        View setMaincardLayout = findViewIn(convertView, R.id.setmaincard_layout);
        TextView bankNameTv = findViewIn(convertView, R.id.bank_name_tv);
        ImageView maincardImg = findViewIn(convertView, R.id.maincard_img);
        ImageView bankLogoImg = findViewIn(convertView, R.id.bank_logo_img);
        TextView bankcardNoTV = findViewIn(convertView, R.id.bankcard_no_tv);
        HSButton unbindcardBtn = findViewIn(convertView, R.id.unbindcard_btn);

        // New listeners are made on each bind and hold the current item, so a recycled row acts on
        // the card it now shows.
        unbindcardBtn.setOnClickListener(new BankCardClickListener(MineCardActivity.this, item));
        setMaincardLayout.setOnClickListener(new MineCardMainListener(MineCardActivity.this, item));

        Glide.with(activityContext).load(item.getBankLogo()).apply(ImageOptions.placeholderOptions(R.drawable.no_bank_card)).into(bankLogoImg);
        // Only a masked card number is displayed. The logo falls back to the no_bank_card
        // placeholder.
        bankcardNoTV.setText(InputUtils.maskBankCard(item.getBankcardNo()));
        bankNameTv.setText(item.getBankName());
        if (position == 0) {
            dividerLine.setVisibility(View.GONE);
            bindCardLayout.setVisibility(View.GONE);
            maincardImg.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            bindCardLayout.setVisibility(View.VISIBLE);
            maincardImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleEvent(CodedValue event) {
        // Event code 8200 reloads the list and code 8213 closes the screen. All other codes are
        // ignored.
        if (event.getCode() == 8200) {
            loadCards(EventMode.EVENT_DATA_TARGET);
        } else if (event.getCode() == 8213) {
            finish();
        }
    }

    @Override
    public <T> void deliverResult(String action, EventMode eventMode, T value) {
        // Results are told apart only by the action string, and any action not matched here,
        // including "request", is handled as a card list.
        if (TextUtils.equals("unbund_bankcard", action)) {
            // 解绑成功之后更新数据
            loadCards(EventMode.EVENT_DATA_TARGET);
        } else if (TextUtils.equals("setMainCard", action)) {
            // Shows a success message, reloads so the new main card moves to position 0, and then
            // starts the ID check with the shared handler.
            showProgressDialog("设置成功");
            loadCards(EventMode.EVENT_DATA_TARGET);
            showToast(getString(R.string.MINE0004));
            mainCardSet = false;
            presenter.startIdCheck(handler);
        } else if ("check_paypass".equals(action)) {
            payHelper.hide();
            // The second step of unbinding starts only after the pay password is accepted.
            presenter.sendRequest("unbund_bankcard", EventMode.EVENT_DATA, helper.buildBankCardRequest(cardNo));
        } else {
            // Stops the refresh spinner whether the list is full or empty.
            refreshLayout.setRefreshing(false);
            boolean load = true;
            if (value != null) {
                // Unchecked cast: any value that reaches this branch is taken to be a
                // List<BankCard>.
                List<BankCard> list = (List<BankCard>) value;
                if (!list.isEmpty()) {
                    adapter.setData(list);
                    load = false;
                }
            }
            // Example: an empty list leaves load true, so this screen finishes and
            // EmptyGuideActivity opens with NAVIGATE_TAG set to the CARD tab.
            if (load) {
                finish();

                Bundle bundle = new Bundle();
                bundle.putSerializable("NAVIGATE_TAG", MineTab.MineTabType.CARD);
                openActivityWithExtras(EmptyGuideActivity.class, bundle);
            }
        }
    }

    @Override
    public void showFailure(String action, String desc) {
        if ("check_paypass".equals(action)) {
            // A "respcode" of "4001017" closes the password dialog. Every failed password check
            // then clears the input so the user can type again.
            String code = JsonUtils.getStringFromJson(desc, "respcode");
            if (TextUtils.equals(code, "4001017")) {
                payHelper.hide();
            }
            payHelper.clear();
        } else {
            // For any other failed request, only the refresh spinner is stopped.
            refreshLayout.setRefreshing(false);
        }
    }

    // -----------------------------------------------------------------
    // callbacks
    // -----------------------------------------------------------------

    @Override
    public void onPayPassword(String password) {
        // A finished password entry starts the unbind flow. Its success is handled in
        // deliverResult under "check_paypass".
        presenter.sendRequest("check_paypass", EventMode.EVENT_DATA, helper.buildTransPasswordRequest(password));
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.warn("绑卡返回 onActivityResult");
        hideProgress();
        // Every activity result, including the 17001 union-binding request, is passed on to the
        // presenter after the progress indicator is hidden.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_bankcard_iv:
                // 添加银行卡
                openBindCard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // yqbBinder exists only after a YQB unbind response, which is why it is null-checked.
        if (yqbBinder != null) {
            yqbBinder.cancelCalls();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideProgress();
        // Reloads 500 ms after every resume. On first launch this runs in addition to the load
        // started in initViews.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCards(EventMode.EVENT_REFRESH_DATA);
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reload; deliverResult or showFailure stops the spinner when the answer
        // arrives.
        loadCards(EventMode.EVENT_REFRESH_DATA);
    }
}
