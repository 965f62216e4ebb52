/*
 * Carries the amounts for an early-settlement repayment: the current repayment date as a string,
 * and principal, fees, total, breach penalty and reduction as BigDecimal, with only getters and
 * setters.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用户还款时，提前结算后的金额
 */
public class AdvancePayment implements Serializable {
    /**
     * Fixed serialVersionUID, so the serialized form does not rely on a computed one.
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
    // 减免金额
    private BigDecimal derateFees;

    public BigDecimal getBreakFees() {
        return breakFees;
    }

    public String getCurrRepayDate() {
        return currRepayDate;
    }

    public BigDecimal getDerateFees() {
        return derateFees;
    }

    public BigDecimal getFeeAmout() {
        return feeAmout;
    }

    public BigDecimal getPrincipalAmount() {
        return principalAmount;
    }

    /**
     * Returns the stored total as received; nothing here computes it from principal, fees, penalty
     * or reduction, so it is not kept in step with them.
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

    /**
     * Setters store the reference as given, null included; no sign or scale checks apply.
     */
    public void setDerateFees(BigDecimal derateFees) {
        this.derateFees = derateFees;
    }

    public void setFeeAmout(BigDecimal feeAmout) {
        this.feeAmout = feeAmout;
    }

    public void setPrincipalAmount(BigDecimal principalAmount) {
        this.principalAmount = principalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

}
