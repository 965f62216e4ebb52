/*
 * Describes one loan plan option and its display texts. Implementing PickerViewData lets it appear
 * in a wheel picker, where each option shows its term count followed by the month suffix. The
 * display methods format stored BigDecimal values through DecimalUtils.formatNumber and add a
 * percent or currency sign.
 */
package com.wellebex.mobile.daxd.bean.modle;

import com.wellebex.mobile.daxd.views.wheel.PickerViewData;
import com.wellebex.yr.universal.library.g.DecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 贷款计划
 */
public class LoanPlan implements Serializable, PickerViewData {
    /**
     * Kept constant so serialized plans stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 利率
     */
    private BigDecimal interestRate;
    /**
     * 每月还款金额
     */
    private BigDecimal repayPerMonth;
    /**
     * 期数
     */
    private String termNum;
    /**
     * 期限
     */
    private String terms;
    /**
     * 总费用
     */
    private BigDecimal totalFee;
    /**
     * 费用
     */
    private BigDecimal totalFees;
    /**
     * 总还款
     */
    private BigDecimal totalRepay;

    /**
     * Multiplies the stored fraction by 100 before formatting, so 0.12 gives 12.00 followed by
     * "%". There is no try block as in LoanDetail.displayRate, so interestRate must be set before
     * calling.
     */
    public String displayRate() {
        return DecimalUtils.formatNumber(interestRate.multiply(new BigDecimal(100))) + "%";
    }
    public String displayTerm() {
        return termNum + "个月";
    }

    /**
     * Reads totalFee, not totalFees; the two are separate fields and only totalFee is shown here.
     */
    public String displayTotleFee() {
        return "¥" + DecimalUtils.formatNumber(totalFee);
    }
    public String displayTotleRepay() {
        return "¥" + DecimalUtils.formatNumber(totalRepay);
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    /**
     * Produces the same text as displayTerm, so the picker label matches the term display.
     */
    public String getPickerViewText() {
        return termNum + "个月";
    }

    public BigDecimal getRepayPerMonth() {
        return repayPerMonth;
    }

    public String getTermNum() {
        return termNum;
    }

    public String getTerms() {
        return terms;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public BigDecimal getTotalFees() {
        return totalFees;
    }

    public BigDecimal getTotalRepay() {
        return totalRepay;
    }

    public void setInterestRate(BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

    public void setRepayPerMonth(BigDecimal repayPerMonth) {
        this.repayPerMonth = repayPerMonth;
    }

    public void setTermNum(String termNum) {
        this.termNum = termNum;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public void setTotalFees(BigDecimal totalFees) {
        this.totalFees = totalFees;
    }

    public void setTotalRepay(BigDecimal totalRepay) {
        this.totalRepay = totalRepay;
    }
}
