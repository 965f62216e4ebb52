/*
 * Holds the credit summary: a total borrowable amount, a sign flag string and a list of
 * per-product AmountDetail entries, marked Serializable with a fixed version id.
 */
package com.wellebex.mobile.daxd.bean.modle;

import com.wellebex.yr.universal.library.g.DecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 额度信息汇总
 *
 */
public class Account implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Held as a string rather than a boolean; no values are checked here.
     */
    private String isSign;
    /**
     * 可借总金额
     */
    private BigDecimal canBorrowTotalAmount;
    /**
     * 借款额度明细
     */
    private List<AmountDetail> amountDetails;

    /**
     * Prefixes the yuan sign to the total as formatted by DecimalUtils.formatNumber; the stored
     * total is used as-is, not summed from the detail list.
     */
    public String displayTotalAmount() {
        return "¥" + DecimalUtils.formatNumber(canBorrowTotalAmount);
    }

    public List<AmountDetail> getAmountDetails() {
        return amountDetails;
    }

    public BigDecimal getCanBorrowTotalAmount() {
        return canBorrowTotalAmount;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setAmountDetails(List<AmountDetail> amountDetails) {
        this.amountDetails = amountDetails;
    }

    public void setCanBorrowTotalAmount(BigDecimal canBorrowTotalAmount) {
        this.canBorrowTotalAmount = canBorrowTotalAmount;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
