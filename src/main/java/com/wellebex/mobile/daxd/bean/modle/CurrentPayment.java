/*
 * Carries the amounts due for the current repayment period: the due date as a string, and
 * principal, fees, total, breach penalty, overdue charges and minimum repayment as BigDecimal. It
 * mirrors the early-settlement holder but swaps the reduction field for overdue and
 * minimum-payment fields.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用户当期还款的金额
 */
public class CurrentPayment implements Serializable {
    /**
     * Fixed serialVersionUID keeps the serialized form independent of a computed one.
     */
    private static final long serialVersionUID = 1L;
    // 当期还款日
    private String currRepayDate;
    // 还款的本金金额
    private BigDecimal principalAmount;
    // 各种费用
    private BigDecimal feeAmout;
    // 一起的金额
    private BigDecimal totalAmount;
    // 毁约金
    private BigDecimal breakFees;
    // 逾期费用
    private BigDecimal overdueAmount;
    // 最低还款额
    private BigDecimal minRepayAmount;

    public BigDecimal getBreakFees() {
        return breakFees;
    }

    public String getCurrRepayDate() {
        return currRepayDate;
    }

    public BigDecimal getFeeAmout() {
        return feeAmout;
    }

    /**
     * A separate value from the total; nothing here enforces that it does not exceed
     * getTotalAmount.
     */
    public BigDecimal getMinRepayAmount() {
        return minRepayAmount;
    }

    public BigDecimal getOverdueAmount() {
        return overdueAmount;
    }

    public BigDecimal getPrincipalAmount() {
        return principalAmount;
    }

    /**
     * Returned as received; no method here adds principal, fees, penalty and overdue charges into
     * it.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setBreakFees(BigDecimal breakFees) {
        this.breakFees = breakFees;
    }

    public void setCurrRepayDate(String currRepayDate) {
        this.currRepayDate = currRepayDate;
    }

    public void setFeeAmout(BigDecimal feeAmout) {
        this.feeAmout = feeAmout;
    }

    public void setMinRepayAmount(BigDecimal minRepayAmount) {
        this.minRepayAmount = minRepayAmount;
    }

    public void setOverdueAmount(BigDecimal overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public void setPrincipalAmount(BigDecimal principalAmount) {
        this.principalAmount = principalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
