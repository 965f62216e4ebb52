/*
 * Loads one loan record by the loanId from the "DATA" extra and shows its amounts, terms, account
 * and a status icon. It may also offer repayment and open the loan's contract. Requests go through
 * a LoanDataEventHandler, and results come back to deliverResult keyed by tag. "event_data" fills
 * loanDetail and calls bindData. For an unsettled loan, bindData may send "advance_data", whose
 * result can reveal the early-repay button and request "payment_data" for the advance amounts. The
 * repay button collects a password and sends "submit_data", and success moves to
 * PaymentSmsVActivity. The subtitle opens the agreement, fetching its URL once through
 * "query_protocol".
 */
package com.wellebex.mobile.daxd.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.AdvancePayment;
import com.wellebex.mobile.daxd.bean.modle.LoanDetail;
import com.wellebex.mobile.daxd.dialog.PasswordDialog;
import com.wellebex.mobile.daxd.presenter.LoanDataEventHandler;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.util.KeyboardHelper;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.MessageDialog;
import com.wellebex.yr.universal.library.view.itemview.BasicItemViewH;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;
import com.wellebex.yr.universal.library.widget.HSButton;

import java.math.BigDecimal;

public class LoanRecordDetailActivity
        extends BaseActivity
        implements View.OnClickListener, HSPasswordView.OnPasswordChangedListener,
        MessageDialog.OnDialogClickListener {
    private TextView tvUnRepay = null;
    private TextView tvDerate = null;
    private ImageView ivStatus = null;
    private BasicItemViewH itemProduct = null;
    private BasicItemViewH itemReceiptDate = null;
    private BasicItemViewH itemTerm = null;
    private BasicItemViewH itemRepayType = null;
    private BasicItemViewH itemRate = null;
    private TextView tvAccountLabel = null;
    private TextView tvAccountName = null;

    private ImageView ivAccountLogo = null;
    private HSButton btnRepay = null;
    private PasswordDialog passwordDialog = null;
    private MessageDialog errorDialog = null;
    /**
     * Null until the "event_data" result arrives. The advance_data, submit_data and repay-click
     * paths all read it, and each can only happen after bindData.
     */
    private LoanDetail loanDetail = null;
    private String loanId = null;
    private LoanDataEventHandler presenter = null;
    /**
     * Set only by a "payment_data" result. When present, its total amount replaces the plain
     * unpaid amount as the sum to repay.
     */
    private AdvancePayment advancePayment = null;
    /**
     * Formatted amount captured at the last repay click. It feeds the password hint and is parsed
     * back into a BigDecimal for the repayment request.
     */
    private String repayAmount;
    private String productId;
    /**
     * Cached after the first successful protocol query, so later taps open the contract without
     * another request.
     */
    private String protocolUrl;
    /**
     * From the "ISRECEIPT" extra. "0" hides the agreement link and the repay section and
     * suppresses the advance_data query; any other value enables them.
     */
    private String isReceipt;
    private LinearLayout layoutAccount = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_record_detail;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_loan_detail);
        subtitleView.setText(R.string.text_agreement);
        subtitleView.setOnClickListener(this);
        subtitleView.setVisibility(View.GONE);
        presenter = new LoanDataEventHandler(this, this);
        // The first and only request sent at startup; everything else on the screen waits for its
        // result in deliverResult.
        presenter.sendRequest("event_data", EventMode.EVENT_PROGRESS,
                helper.buildReceiptUpdateRequest(loanId, isReceipt));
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
        tvUnRepay = (TextView) findView(R.id.tv_amount); //待还贷款
        tvDerate = (TextView) findView(R.id.tv_derate); //提前归还可减免费息
        ivStatus = (ImageView) findView(R.id.iv_status); //图状态
        itemProduct = (BasicItemViewH) findView(R.id.item_product);
        itemReceiptDate = (BasicItemViewH) findView(R.id.item_receipt_date);
        itemTerm = (BasicItemViewH) findView(R.id.item_term);
        itemRepayType = (BasicItemViewH) findView(R.id.item_repay_type);
        itemRate = (BasicItemViewH) findView(R.id.item_rate);
        tvAccountName = (TextView) findView(R.id.tv_account_name);//账户名
        tvAccountLabel = (TextView) findView(R.id.tv_account_label);
        ivAccountLogo = (ImageView) findView(R.id.iv_bank_logo);
        btnRepay = (HSButton) findView(R.id.btn_repay);
        // Hidden until the "advance_data" result allows early repayment, or the loan is overdue.
        btnRepay.setVisibility(View.GONE);

        layoutAccount = (LinearLayout) findView(R.id.layout_account);

    }


    @Override
    protected void handleIntentExtras(Bundle args) {
        productId = args.getString("productId");

        loanId = args.getString("DATA");
        isReceipt = args.getString("ISRECEIPT");
    }

    @Override
    protected void handleEvent(CodedValue coded) {
        // Closes the screen when a CodedValue with code 1120 arrives; other codes are ignored.
        if (coded.getCode() == 1120) {
            finish();
        }
    }

    /**
     * 显示协议
     *
     * @param url
     */
    private void showProtocol(String url) {
        // An empty or null URL triggers a "query_protocol" request. Its result is stored in
        // protocolUrl and passed back here, which then opens ContractDetailActivity with it.
        if (TextUtils.isEmpty(url)) {
            presenter.sendRequest("query_protocol", EventMode.EVENT_DATA,
                    helper.buildReceiptRequest(loanId));
        } else {
            Bundle args = new Bundle();
            args.putString("BUNDLE_KEY_URL", url);
            openActivityWithExtras(ContractDetailActivity.class, args);
        }
    }

    @Override
    public void onDialogClick(Object dialog, int button) {
        // The positive button reopens the password dialog with the amount from the last repay
        // click.
        if (button == Dialog.BUTTON_POSITIVE) {
            if (passwordDialog == null) {
                passwordDialog = new PasswordDialog(activityContext);
            }
            passwordDialog.setHint("¥" + repayAmount);
            passwordDialog.show();
            passwordDialog.setPasswordChangedListener(this);
        } else {
            // errorDialog is the only MessageDialog this screen creates, so any non-positive
            // button is treated as its forgot-password choice.
            errorDialog.dismiss();
            openActivity(BackPaypwdNameVAcyivity.class);
        }
    }

    @Override
    public <T> void deliverResult(String tag, EventMode mode, T data) {
        if (TextUtils.equals(tag, "event_data")) {
            //加载完成
            loanDetail = (LoanDetail) data;
            bindData();
        } else if (TextUtils.equals(tag, "advance_data")) {
            //查询还款状态
            loanStatusFlag = JsonUtils.getBoolean(data.toString(), "loanStatus");
            if (TextUtils.equals(loanDetail.getReceiptStatus(), "未结清")) {
                ivStatus.setImageResource(R.drawable.ic_loan_list_not);
                // Early repayment is offered only when the server's loanStatus is false and the
                // repayment type is not "1". The account name is then redisplayed via
                // displayRevAccount(true), and the advance amounts are fetched.
                if (!loanStatusFlag && !TextUtils.equals(loanDetail.getRepaymentType(), "1")) {
                    btnRepay.setText(R.string.text_repay_in_advance);
                    btnRepay.setVisibility(View.VISIBLE);
                    tvAccountName.setText(loanDetail.displayRevAccount(true));
                    presenter.sendRequest("payment_data",
                            EventMode.EVENT_NOPROGRESS, helper.buildReceiptDetailRequest(loanId));
                }
            }
        } else if (TextUtils.equals(tag, "submit_data")) {
            String repayApplyId = JsonUtils.getStringField(data, "repayApplyId");
            //保存成功
            Bundle args = new Bundle();
            args.putString("REPAYAPPLYID", repayApplyId);
            args.putString("MOBILE", loanDetail.getRepaymentBankMobile());
            String cardNo;
            // Product type "0" sends the repayment card number; any other type sends the receiving
            // account, matching the account bindData chose to show.
            if (TextUtils.equals(loanDetail.getProductType(), "0")) {
                cardNo = loanDetail.getRepaymentCardNo();
            } else {
                cardNo = loanDetail.getRevAccount();
            }
            args.putString("CARDNO", cardNo);
            // The amount handed on is the unpaid text shown on screen, not repayAmount. When
            // advancePayment supplied the sum, the two can differ.
            args.putString("REPAYMENTAMOUNT", tvUnRepay.getText().toString());
            openActivityWithExtras(PaymentSmsVActivity.class, args);
            // The dialog was already hidden in onPasswordComplete; it is hidden again once the SMS
            // screen is opened.
            passwordDialog.hide();
        } else if ("query_protocol".equals(tag)) {
            //保存url
            protocolUrl = data.toString();
            showProtocol(protocolUrl);
        } else if (TextUtils.equals(tag, "payment_data")) {
            advancePayment = (AdvancePayment) data;
            //可以提前还款
            tvDerate.setText("提前还款可减免费息：¥"
                    + DecimalUtils.formatNumber(advancePayment.getDerateFees().subtract(advancePayment.getBreakFees())));
        }
    }

    /**
     * False until an "advance_data" result, or an overdue loan, sets it.
     */
    private boolean loanStatusFlag;

    /**
     * Hides the repay button and the account block.
     */
    private void hideRepaySection() {
        btnRepay.setVisibility(View.GONE);
        layoutAccount.setVisibility(View.GONE);
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // An isReceipt of "0" hides the agreement link, the repay button and the account block;
        // otherwise the agreement link is shown.
        if (TextUtils.equals(isReceipt, "0")) {
            subtitleView.setVisibility(View.GONE);
            hideRepaySection();
        } else {
            //可以查看合同
            subtitleView.setVisibility(View.VISIBLE);
        }
        //待还贷款
        tvUnRepay.setText(loanDetail.displayUnRepay());
        //产品名称
        itemProduct.getmSubTitle().setText(loanDetail.getProductName()); //xxx贷
        itemReceiptDate.getmSubTitle().setText(loanDetail.getReceiptDate());//放款日
        itemTerm.getmSubTitle().setText(loanDetail.getTermNumber() + "个月");//借款期限
        itemRepayType.getmSubTitle().setText(loanDetail.getRepaymentTypeCn()); //还款方式
        itemRate.getmSubTitle().setText(loanDetail.displayRate());//综合利率
        //账户名
        if (TextUtils.equals(loanDetail.getProductType(), "0")) {
            if (!TextUtils.isEmpty(loanDetail.getLegueName())) {
                layoutAccount.setVisibility(View.VISIBLE);
                tvAccountLabel.setText(R.string.text_loan_account);
                tvAccountName.setText(loanDetail.getLegueName());
                ivAccountLogo.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(loanDetail.getRevAccount())) {
                layoutAccount.setVisibility(View.VISIBLE);
                tvAccountLabel.setText(R.string.text_repay_card);
                tvAccountName.setText(loanDetail.displayRevAccount(false));
                //setLogoImage
                Glide.with(activityContext).load(loanDetail.getRevAccountLogo()).into(ivAccountLogo);
            }
        }
        ivStatus.setVisibility(View.VISIBLE);
        // Overdue status "0" shows ic_record_overdue and the button as text_to_repay, repaid as
        // due (earlyStatus "0"), never paid off early. Only other values are sorted by receipt
        // status.
        if (!TextUtils.equals(loanDetail.getOverdueStatus(), "0")) {
            // Each receipt status picks its own icon. Unknown statuses hide the icon instead of
            // showing a stale one.
            if (TextUtils.equals(loanDetail.getReceiptStatus(), "未结清")) {
                //未结清
                ivStatus.setImageResource(R.drawable.ic_loan_list_not);
                // Only unsettled loans whose isReceipt is not "0" ask for the loan status, whose
                // result may reveal the repay button.
                if (!TextUtils.equals(isReceipt, "0")) {
                    presenter.sendRequest("advance_data",
                            EventMode.EVENT_NOPROGRESS, helper.buildReceiptStatusRequest(loanId));
                }
            } else if (TextUtils.equals(loanDetail.getReceiptStatus(), "放款失败")) {
                //失败
                ivStatus.setImageResource(R.drawable.ic_status_fail);
                // For failed and in-progress loans no disbursement date exists yet, so the date
                // row is relabelled as the apply date.
                itemReceiptDate.getmTitle().setText(R.string.text_apply_date);
            } else if (TextUtils.equals(loanDetail.getReceiptStatus(), "放款中")) {
                //放款中
                ivStatus.setImageResource(R.drawable.ic_status_receipt);
                itemReceiptDate.getmTitle().setText(R.string.text_apply_date);
            } else if (TextUtils.equals(loanDetail.getReceiptStatus(), "已结清")) {
                //已结清
                ivStatus.setImageResource(R.drawable.ic_status_cleared);
            } else if (TextUtils.equals(loanDetail.getReceiptStatus(), "还款中")) {
                //还款中
                ivStatus.setImageResource(R.drawable.ic_status_repaying);
            } else {
                //隐藏状态图
                ivStatus.setVisibility(View.GONE);
            }
        } else {
            ivStatus.setImageResource(R.drawable.ic_record_overdue);
            btnRepay.setText(R.string.text_to_repay);
            // Marks the loan as overdue for the repayment request. The button appears only when
            // isReceipt is not "0"; for "0" it stays hidden.
            loanStatusFlag = true;
            if (!TextUtils.equals(isReceipt, "0")) {
                btnRepay.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void showFailure(String tag, String response) {
        if (TextUtils.equals(tag, "submit_data")) {
            String errorCode = JsonUtils.getStringFromJson(response, "respcode");
            // Only the wrong-password code 9501007 gets the retry/forgot-password dialog. Any
            // other failure shows respmsg through showProgressDialog.
            if (TextUtils.equals(errorCode, "9501007")) {
                errorDialog = null;
                errorDialog = new MessageDialog(null,
                        JsonUtils.getStringFromJson(response, "respmsg"), "重试", "忘记密码", this, this);
                errorDialog.setCancelable(false);
                errorDialog.show();
            } else {
                showProgressDialog(JsonUtils.getStringFromJson(response, "respmsg"));
            }
        }
    }

    @Override
    public void onPasswordComplete(String password) {
        //发送请求
        presenter.sendRequest("submit_data", EventMode.EVENT_NOTOAST,
                helper.buildRepaymentRequest(loanId, password,
                        loanStatusFlag ? "0" : "1",
                        new BigDecimal(repayAmount)));
        // The entry is cleared before hiding, so the reused dialog opens empty after a retry.
        passwordDialog.getPasswordView().clear();
        passwordDialog.hide();
        KeyboardHelper.getInstance(this).hideKeyboardFromWindow();
    }


    @Override
    public void onPasswordChanged(String password) {

    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.tv_repay_plan:
                //查看还款计划
                args.putString("DATA", loanId);
                openActivityWithExtras(LoanRecordPlanActivity.class, args);
                break;
            case R.id.btn_repay:
                //立即还款
                repayAmount = DecimalUtils.formatNumber(advancePayment == null ?
                        loanDetail.getUnRepay() : advancePayment.getTotalAmount());
                if (passwordDialog == null) {
                    passwordDialog = new PasswordDialog(activityContext);
                }
                passwordDialog.setHint("￥" + repayAmount);
                passwordDialog.show();
                passwordDialog.setPasswordChangedListener(this);
                break;

            case R.id.subtitle_view:
                //查看协议
                showProtocol(protocolUrl);

                break;
            default:
                break;
        }
    }
}
