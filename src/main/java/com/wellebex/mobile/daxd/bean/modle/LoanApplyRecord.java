/*
 * Client-side loan application record that carries the loan amount, term, product and confirmation
 * status, and derives date labels from applyDate read as yyyyMMdd. getYear, getMonth and getDay
 * slice that string by position. The display methods join those slices or compare them with the
 * current month and year, which DateUtils supplies fresh on every call. It reads applyDate exactly
 * the way DaIntoPiecesRecord does, so a change to the date layout affects both classes alike.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.g.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 贷款申请   (client)
 */

public class LoanApplyRecord implements Serializable {


    /**
     * Fixed serial version, so records serialized earlier stay readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * day and month are overwritten by getDay and getMonth, and thisMonth and thisYear by their
     * own getters, so values from their setters last only until the next getter call.
     */
    private String day;
    private String thisMonth;
    private String thisYear;
    private String month;
    /**
     * Only stored and returned through isSection and setSection; displaySection ignores it.
     */
    private boolean isSection;
    // 贷款申请日期
    private String applyDate;
    // 确认状态
    private String confirmStatus;
    // 确认状态中文描述
    private String confirmStatusCn;

    // 贷款金额
    private BigDecimal loanAmount;
    // 借款期限
    private String loanDatelimit;
    // 产品名
    private String productName;
    // 产品id 和贷款产品对应
    private String productId;


    /**
     * 格式化日期
     */
    public String dispalyApplyDate() {
        String res = "";
        try {
            // Any failure leaves res as "", so a null date or one under eight characters shows
            // nothing rather than part of a date.
            res = getYear()+"-"+getMonth()+"-"+getDay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 显示月份
     */
    public String displayMonth() {
        try {
            // An equal yyyyMM prefix and current month gives 本月. getDate turns a null or short
            // date into "", so this check is false instead of throwing.
            if(TextUtils.equals(getThisMonth(),getDate())) {
                return "本月";
            }
            else if(TextUtils.equals(getThisYear(),getYear())) {
                // Same year, other month: only the stored two-digit month shows, so 03 gives 03月.
                return getMonth()+"月";
            } else {
                return getYear()+"年"+getMonth()+"月";
            }
        } catch (Exception e) {
            // getDate absorbs a null date, but getYear then throws, so such records end here with
            // an empty label.
            e.printStackTrace();
        }
        return "";
    }

    public String displaySection() {
        return "";
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public String getConfirmStatusCn() {
        return confirmStatusCn;
    }
    public String getDate(){
        try {
            // Six characters give the yyyyMM prefix; a null or shorter string is caught and
            // returns "".
            return applyDate.substring(0, 6);
        } catch (Exception e) {
            return "";
        }
    }

    public String getDay() throws Exception {
        // Throws on a null or short date and also caches the two-digit slice in the day field.
        day = applyDate.substring(6,8);
        return day;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public String getLoanDatelimit() {
        return loanDatelimit;
    }


    public String getMonth() throws Exception {
        month = applyDate.substring(4,6);
        return month;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getThisMonth() {
        // Formatted as yyyyMM so that it lines up with the six-character prefix from getDate; it
        // is recomputed on every call.
        thisMonth = DateUtils.formatDate("yyyyMM", new Date());
        return thisMonth;
    }

    public String getThisYear() {
        thisYear = DateUtils.formatDate(DateUtils.yearPattern, new Date());
        return thisYear;
    }

    public String getYear() throws Exception {
        // Declared to throw so that null or short dates are handled by the callers' catch blocks.
        return applyDate.substring(0,4);
    }
    public boolean isSection() {
        return isSection;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public void setConfirmStatusCn(String confirmStatusCn) {
        this.confirmStatusCn = confirmStatusCn;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setLoanDatelimit(String loanDatelimit) {
        this.loanDatelimit = loanDatelimit;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    public void setThisMonth(String thisMonth) {
        this.thisMonth = thisMonth;
    }

    public void setThisYear(String thisYear) {
        this.thisYear = thisYear;
    }
}
