/*
 * Holds one loan's detail as a serializable record and turns a few raw fields into display
 * strings. The nested Pager carries the repayment schedule, reached through getPager() and then
 * getRepayList(). displayRate, displayUnRepay and displayRevAccount return fallback text instead
 * of failing when their source field is missing, zero or too short. displayRepaymentType maps the
 * type code to a fixed label. The other members are plain accessors with no checks, so any field
 * stays null until it is set.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.g.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 我的贷款详情
 */
public class LoanDetail implements Serializable {
    /**
     * Kept constant so that instances serialized earlier still deserialize after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 银行logo
     */
    private String accountLogo;
    /**
     * 四级分类状态
     */
    private String fourStatus;
    /**
     * 联盟名称
     */
    private String legueName;
    /**
     * 逾期状态
     */
    private String overdueStatus;
    /**
     * 还款计划分页
     */
    private Pager pager;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 产品类型
     */
    private String productType;
    /**
     * 贷款金额
     */
    private BigDecimal receiptBalance;
    /**
     * 放款日期
     */
    private String receiptDate;
    /**
     * 贷款id
     */
    private String receiptId;
    /**
     * 贷款编号
     */
    private String receiptNo;
    /**
     * 年利率
     */
    private BigDecimal receiptRate;
    /**
     * 贷款状态
     */
    private String receiptStatus;
    /**
     * 还款银行预留手机号码
     */
    private String repaymentBankMobile;
    /**
     * 还款银行logo
     */
    private String repaymentCardLogo;
    /**
     * 还款银行卡号
     */
    private String repaymentCardNo;
    /**
     * 还款方式 0-等本等息 1-一次性还本付息
     */
    private String repaymentType;
    /**
     * 还款方式中文表示
     */
    private String repaymentTypeCn;
    /**
     * 放款银行卡号
     */
    private String revAccount;
    /**
     * 放款银行logo
     */
    private String revAccountLogo;
    /**
     * 期限
     */
    private String termNumber;
    /**
     * 未还金额
     */
    private BigDecimal unRepay;


    /**
     * Non-static inner class, so creating a Pager from outside needs an enclosing LoanDetail
     * instance.
     */
    public class Pager implements Serializable {
        /**
         * 还款计划列表
         */
        private List<LoanRepayPlan> items;

        /**
         * The list is stored in the field items while its accessors use the name repayList, so
         * tools that read fields see items and tools that read bean properties see repayList.
         * Returns the stored list itself, or null if none was set.
         */
        public List<LoanRepayPlan> getRepayList() {
            return items;
        }

        public void setRepayList(List<LoanRepayPlan> repayList) {
            this.items = repayList;
        }
    }

    /**
     * Scales the stored fraction by 100 and appends a percent sign: 0.0525 × 100 = 5.2500,
     * formatted by DecimalUtils.formatNumber, then "%". Any exception, including the one raised
     * when receiptRate is null, is caught and the fixed text 0.00% is returned.
     */
    public String displayRate() {
        try {
            return DecimalUtils.formatNumber(receiptRate.multiply(new BigDecimal(100))) + "%";
        } catch (Exception e) {
            return "0.00%";
        }

    }

    /**
     * TextUtils.equals accepts null, so a null code does not throw. Codes "0" and "1" get their
     * own labels, and every other value, null included, falls through to the same label as "0".
     * repaymentTypeCn is not consulted.
     */
    public String displayRepaymentType() {
        if (TextUtils.equals(repaymentType, "0")) {//等本等息
            return "等本等息";
        } else if (TextUtils.equals(repaymentType, "1")) {//一次性还本付息
            return "一次性还本付息";
        } else {
            return "等本等息";
        }
    }

    /**
     * Uses the repayment card when isForRepayment is true and the disbursement account otherwise.
     * A null, empty or shorter-than-four value returns "", which also keeps the end index length -
     * 4 from going negative. For a 16-character number, the range 0 to 12 goes to
     * StringUtils.replaceRange with the mask prefix, so only the last four characters lie outside
     * that range.
     */
    public String displayRevAccount(boolean isForRepayment) {
        String rev= "";
        if (isForRepayment) {
            if (TextUtils.isEmpty(repaymentCardNo) || repaymentCardNo.length()<4) {
                return "";
            }
            rev=repaymentCardNo;
        } else {
            if (TextUtils.isEmpty(revAccount) || revAccount.length()<4) {
                return "";
            }
            rev= revAccount;
        }
            return StringUtils.replaceRange(rev, "**** **** **** ", 0, rev.length() - 4);


    }

    /**
     * compareTo ignores scale, so 0, 0.0 and 0.00 all count as zero and return "- -". A null
     * unRepay throws inside the try, the exception is swallowed, and the initial "- -" in rev is
     * returned. Any other value, such as 1250.5, becomes DecimalUtils.formatNumber(unRepay).
     */
    public String displayUnRepay(){
        String rev = "- -";
        try {
            if(unRepay.compareTo(new BigDecimal(0))==0){
                return "- -";
            }
            rev= DecimalUtils.formatNumber(unRepay);
        }catch (Exception e){}
       return rev;
    }

    public String getAccountLogo() {
        return accountLogo;
    }

    public String getFourStatus() {
        return fourStatus;
    }

    public String getLegueName() {
        return legueName;
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    /**
     * Null until setPager is called, so callers check it before calling getRepayList.
     */
    public Pager getPager() {
        return pager;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public BigDecimal getReceiptBalance() {
        return receiptBalance;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public BigDecimal getReceiptRate() {
        return receiptRate;
    }

    public String getReceiptStatus() {
        return receiptStatus;
    }

    public String getRepaymentBankMobile() {
        return repaymentBankMobile;
    }

    public String getRepaymentCardLogo() {
        return repaymentCardLogo;
    }

    public String getRepaymentCardNo() {
        return repaymentCardNo;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public String getRepaymentTypeCn() {
        return repaymentTypeCn;
    }

    public String getRevAccount() {
        return revAccount;
    }

    public String getRevAccountLogo() {
        return revAccountLogo;
    }

    public String getTermNumber() {
        return termNumber;
    }

    public BigDecimal getUnRepay() {
        return unRepay;
    }

    public void setAccountLogo(String accountLogo) {
        this.accountLogo = accountLogo;
    }

    public void setFourStatus(String fourStatus) {
        this.fourStatus = fourStatus;
    }

    public void setLegueName(String legueName) {
        this.legueName = legueName;
    }

    public void setOverdueStatus(String overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setReceiptBalance(BigDecimal receiptBalance) {
        this.receiptBalance = receiptBalance;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setReceiptRate(BigDecimal receiptRate) {
        this.receiptRate = receiptRate;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setRepaymentBankMobile(String repaymentBankMobile) {
        this.repaymentBankMobile = repaymentBankMobile;
    }

    public void setRepaymentCardLogo(String repaymentCardLogo) {
        this.repaymentCardLogo = repaymentCardLogo;
    }

    public void setRepaymentCardNo(String repaymentCardNo) {
        this.repaymentCardNo = repaymentCardNo;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public void setRepaymentTypeCn(String repaymentTypeCn) {
        this.repaymentTypeCn = repaymentTypeCn;
    }

    public void setRevAccount(String revAccount) {
        this.revAccount = revAccount;
    }

    public void setRevAccountLogo(String revAccountLogo) {
        this.revAccountLogo = revAccountLogo;
    }

    public void setTermNumber(String termNumber) {
        this.termNumber = termNumber;
    }

    public void setUnRepay(BigDecimal unRepay) {
        this.unRepay = unRepay;
    }
}
