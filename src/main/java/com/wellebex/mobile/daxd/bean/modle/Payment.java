/*
 * Describes one repayment instalment: BigDecimal amounts, the loan and product it belongs to, the
 * repayment card, the due date and status codes, all held as plain fields set from outside. Four
 * display helpers build ready-to-show text from those fields and keep no state of their own, so
 * they can be called any number of times in any order. Each helper reads fields directly, so a
 * field that was never set shows up either as the text null or as an empty string, depending on
 * the helper.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.g.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class Payment implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 手续费 */
    private BigDecimal feeAmout;
    /** 逾期费 */
    private BigDecimal overdueAmount;
    /** 本金 */
    private BigDecimal principalAmount;
    /** 应还总金额 */
    private BigDecimal totalAmount;
    /** 授信类型 */
    private String creditType;
    /**
     * creditTypeCn, like the other Cn fields below, is set independently of its code field;
     * nothing here keeps the pair consistent.
     */
    private String creditTypeCn;
    private String defaultStatus;
    private String fourKind;
    private String fourKindCn;
    /**
     * isRepayment is a String, not a boolean, and the class only stores and returns it, so its
     * allowed values are decided by whoever fills the object.
     */
    private String isRepayment;
    /** 产品名称 */
    private String loanProductName;
    /** 总期数 */
    private String loanTerm;
    /** 计划编号 */
    private String planId;
    private String productType;
    private String receiptDate;
    /** 借据号 */
    private String receiptId;
    /** 银行预留手机 */
    private String repaymentBankMobile;
    /** 银行卡的图标 */
    private String repaymentCardLogo;
    /** 还款卡号 */
    private String repaymentCardNo;
    /** 还款卡的银行名字 */
    private String repaymentCompanyName;
    /** 还款日期 */
    private String repaymentDate;
    /**
     * Status fields are held as raw strings and none of the display helpers reads them, so the
     * displayed amount, periods and date do not change with status.
     */
    private String repaymentStatus;
    private String repaymentStatusCn;
    private String repaymentType;
    private String repaymentTypeCn;
    /** 第几期 */
    private String termOrder;
    private String toPlanId;

    /**
     * totalAmount is stored as given and is never computed from the principal, fee and overdue
     * amounts, so a caller that changes one of those must also set the total. The result is the ¥
     * sign followed by DecimalUtils.formatNumber of that total.
     */
    public String displayPaymentAmount() {
        return "¥" + DecimalUtils.formatNumber(this.totalAmount);
    }

    public String displayPeriods() {
        // Plain string concatenation: termOrder 3 with loanTerm 12 gives 第3/12期, while an unset
        // field appears as the text null, for example 第null/12期.
        return "第" + this.termOrder + "/" + this.loanTerm + "期";
    }

    public String displayRepaymentCardNo() {
        // A null or empty card number returns an empty string before length() is reached, which
        // would otherwise fail on null.
        if (TextUtils.isEmpty(this.repaymentCardNo)) {
            return "";
        }
        String cardNo = repaymentCardNo;
        // Passes the mask text and the range from 0 to length minus 4 to StringUtils.replaceRange,
        // so the range ends four characters before the end. A 16-character number gives the range
        // 0 to 12.
        return StringUtils.replaceRange(cardNo, "**** **** **** ", 0, cardNo.length() - 4);
    }

    public String displayRepaymentDate() {
        // Prefixes the label to repaymentDate unchanged; no date parsing or formatting happens,
        // and an unset date shows as the text null.
        return "还款日期：" + this.repaymentDate;
    }

    /**
     * This accessor pair is named bankMobile while the field is repaymentBankMobile, so
     * JavaBeans-style tools see the property as bankMobile while field-based ones see
     * repaymentBankMobile.
     */
    public String getBankMobile() {
        return repaymentBankMobile;
    }

    public String getCreditType() {
        return creditType;
    }

    public String getCreditTypeCn() {
        return creditTypeCn;
    }

    public String getDefaultStatus() {
        return defaultStatus;
    }

    public BigDecimal getFeeAmout() {
        return feeAmout;
    }

    public String getFourKind() {
        return fourKind;
    }

    public String getFourKindCn() {
        return fourKindCn;
    }

    public String getIsRepayment() {
        return isRepayment;
    }

    public String getLoanProductName() {
        return loanProductName;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public BigDecimal getOverdueAmount() {
        return overdueAmount;
    }

    public String getPlanId() {
        return planId;
    }

    public BigDecimal getPrincipalAmount() {
        return principalAmount;
    }

    public String getProductType() {
        return productType;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getRepaymentCardLogo() {
        return repaymentCardLogo;
    }

    public String getRepaymentCardNo() {
        return repaymentCardNo;
    }

    public String getRepaymentCompanyName() {
        return repaymentCompanyName;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getRepaymentStatus() {
        return repaymentStatus;
    }

    public String getRepaymentStatusCn() {
        return repaymentStatusCn;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public String getRepaymentTypeCn() {
        return repaymentTypeCn;
    }

    public String getTermOrder() {
        return termOrder;
    }

    public String getToPlanId() {
        return toPlanId;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setBankMobile(String mobile) {
        this.repaymentBankMobile = mobile;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }

    public void setCreditTypeCn(String creditTypeCn) {
        this.creditTypeCn = creditTypeCn;
    }

    public void setDefaultStatus(String defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public void setFeeAmout(BigDecimal feeAmout) {
        this.feeAmout = feeAmout;
    }

    public void setFourKind(String fourKind) {
        this.fourKind = fourKind;
    }

    public void setFourKindCn(String fourKindCn) {
        this.fourKindCn = fourKindCn;
    }

    public void setIsRepayment(String isRepayment) {
        this.isRepayment = isRepayment;
    }

    public void setLoanProductName(String loanProductName) {
        this.loanProductName = loanProductName;
    }

    public void setLoanTerm(String term) {
        this.loanTerm = term;
    }

    public void setOverdueAmount(BigDecimal overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public void setPlanId(String id) {
        this.planId = id;
    }

    public void setPrincipalAmount(BigDecimal principalAmount) {
        this.principalAmount = principalAmount;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setReceiptDate(String date) {
        this.receiptDate = date;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setRepaymentCardLogo(String logo) {
        this.repaymentCardLogo = logo;
    }

    public void setRepaymentCardNo(String repaymentCardNo) {
        this.repaymentCardNo = repaymentCardNo;
    }

    public void setRepaymentCompanyName(String name) {
        this.repaymentCompanyName = name;
    }

    public void setRepaymentDate(String date) {
        this.repaymentDate = date;
    }

    public void setRepaymentStatus(String repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
    }

    public void setRepaymentStatusCn(String repaymentStatusCn) {
        this.repaymentStatusCn = repaymentStatusCn;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public void setRepaymentTypeCn(String repaymentTypeCn) {
        this.repaymentTypeCn = repaymentTypeCn;
    }

    public void setTermOrder(String order) {
        this.termOrder = order;
    }

    public void setToPlanId(String toPlanId) {
        this.toPlanId = toPlanId;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

}
