/*
 * Carries the subset of a repayment instalment needed for a list row: product name, term position,
 * due date, plan id and total amount. Its two display helpers build text the same way as those in
 * Payment, so a format change in one should be matched in the other.
 */
package com.wellebex.mobile.daxd.bean.modle;

import com.wellebex.yr.universal.library.g.DecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String fourKind;
    private String fourKindCn;
    private String loanProductName;
    private String loanTerm;
    private String repaymentDate;
    private String planId;
    private String termOrder;
    /**
     * Only the total is kept; this type has no principal or fee breakdown.
     */
    private BigDecimal totalAmount;

    /**
     * Returns the ¥ sign followed by DecimalUtils.formatNumber of totalAmount, so the amount is
     * shown exactly as stored.
     */
    public String displayPaymentAmount() {
        return "¥" + DecimalUtils.formatNumber(this.totalAmount);
    }

    public String displayPeriods() {
        // termOrder 1 with loanTerm 6 gives 第1/6期; an unset field is concatenated as the text
        // null.
        return "第" + this.termOrder + "/" + this.loanTerm + "期";
    }

    public String getFourKind() {
        return fourKind;
    }

    public String getFourKindCn() {
        return fourKindCn;
    }

    public String getLoanProductName() {
        return loanProductName;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public String getPlanId() {
        return planId;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getTermOrder() {
        return termOrder;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setFourKind(String fourKind) {
        this.fourKind = fourKind;
    }

    public void setFourKindCn(String fourKindCn) {
        this.fourKindCn = fourKindCn;
    }

    public void setLoanProductName(String loanProductName) {
        this.loanProductName = loanProductName;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public void setPlanId(String id) {
        this.planId = id;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public void setTermOrder(String termOrder) {
        this.termOrder = termOrder;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
