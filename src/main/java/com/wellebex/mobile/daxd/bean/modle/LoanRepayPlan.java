/*
 * One period of a loan repayment schedule, the element type of the list in LoanDetail.Pager.
 * Amounts are BigDecimal, while the date and statuses are strings. displayRepayDate is the only
 * derived value; the rest are plain accessors.
 */
package com.wellebex.mobile.daxd.bean.modle;

import com.wellebex.yr.universal.library.g.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class LoanRepayPlan implements Serializable{
    /**
     * Kept constant so serialized schedule entries stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 四级分类状态
     */
    private String fourStatus;
    /**
     * 本期还本金
     */
    private BigDecimal principal;
    /**
     * 未还本金
     */
    private BigDecimal principalBalance;
    /**
     * 还款日期
     */
    private String repayDate;
    /**
     * 还款计划状态
     */
    private String repayPlanStatus;
    /**
     * 本期费用
     */
    private BigDecimal totalFees;
    /**
     * 本期还罚息
     */
    private BigDecimal totalFine;
    /**
     * 本期还款总金额
     */
    private BigDecimal totalRepay;

    /**
     * Passes the raw repayDate string, unparsed, to DateUtils.formatTimestamp together with
     * DateUtils.monthDayPattern. How the string is read, and what a null or malformed value
     * yields, depend on that helper.
     */
    public String displayRepayDate(){
        return DateUtils.formatTimestamp(DateUtils.monthDayPattern,repayDate);
    }

    public String getFourStatus() {
        return fourStatus;
    }

    public BigDecimal getPrincipal() {
        return principal;
    }

    public BigDecimal getPrincipalBalance() {
        return principalBalance;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public String getRepayPlanStatus() {
        return repayPlanStatus;
    }

    public BigDecimal getTotalFees() {
        return totalFees;
    }

    public BigDecimal getTotalFine() {
        return totalFine;
    }

    public BigDecimal getTotalRepay() {
        return totalRepay;
    }

    public void setFourStatus(String fourStatus) {
        this.fourStatus = fourStatus;
    }

    public void setPrincipal(BigDecimal principal) {
        this.principal = principal;
    }

    public void setPrincipalBalance(BigDecimal principalBalance) {
        this.principalBalance = principalBalance;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public void setRepayPlanStatus(String repayPlanStatus) {
        this.repayPlanStatus = repayPlanStatus;
    }

    public void setTotalFees(BigDecimal totalFees) {
        this.totalFees = totalFees;
    }

    public void setTotalFine(BigDecimal totalFine) {
        this.totalFine = totalFine;
    }

    public void setTotalRepay(BigDecimal totalRepay) {
        this.totalRepay = totalRepay;
    }
}
