/*
 * Holds one application record as received and derives display text from its applyDate string,
 * which the code reads as digits laid out yyyyMMdd: characters 0–4 are the year, 4–6 the month and
 * 6–8 the day. getYear, getMonth, getDay and getDate slice that string by position. The display
 * methods combine those slices with the current month and year, which DateUtils supplies fresh on
 * every call. The day, month, thisMonth and thisYear fields are overwritten by their getters, so
 * they hold only the last derived value.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.g.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 进件记录
 */

public class DaIntoPiecesRecord implements Serializable {

    /**
     * Fixed serial version, so serialized records stay readable while the field set stays
     * compatible; changing it makes previously serialized records fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Written by getDay from applyDate, so a value passed to setDay is replaced on the next getDay
     * call.
     */
    private String day;
    /**
     * Rewritten from the current date by getThisMonth and getThisYear, so values given to their
     * setters do not survive the next getter call.
     */
    private String thisMonth;
    private String thisYear;
    private String month;
    /**
     * Only stored and returned through isSection and setSection; displaySection does not read it.
     */
    private boolean isSection;
    // 产品名称
    private String productName;
    // 申请金额
    private BigDecimal applyAmount;
    // 进件申请的日期
    private String applyDate;
    // 期限
    private String termNum;
    // 期限单位
    private String termUnitCn;
    // 申请状态
    private String status;
    // 申请状态（中文显示）
    private String statusCn;
    // 产品编号
    private String productId;
    // 准入结果
    private String admittanceResult;
    // 准入结果（中文描述）
    private String admittanceResultCn;


    // 格式化日期
    public String dispalyApplyDate() {
        // Stays empty when slicing fails: a null applyDate or one shorter than eight characters
        // yields "" rather than a partial date, because the assignment never completes.
        String res = "";
        try {
            // Joins the three slices with dashes and keeps the stored zero padding, so a month
            // stored as 03 prints as 03.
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
            // The application's yyyyMM prefix equals the current yyyyMM, so the label is 本月.
            // getDate turns a null or short applyDate into "", which does not match the current
            // month, so this check cannot throw.
            if(TextUtils.equals(getThisMonth(),getDate())) {
                return "本月";
            }
            else if(TextUtils.equals(getThisYear(),getYear())) {
                return getMonth()+"月";
            } else {
                // Any other year gets both the year and the month, joined as 年 then 月.
                return getYear()+"年"+getMonth()+"月";
            }
        } catch (Exception e) {
            // A null applyDate gets past getDate but makes getYear throw, which lands here and
            // falls through to the empty label.
            e.printStackTrace();
        }
        return "";
    }

    public String displaySection() {
        // Always returns an empty string, whatever the section flag holds.
        return "";
    }


    public String getAdmittanceResult() {
        return admittanceResult;
    }

    public String getAdmittanceResultCn() {
        return admittanceResultCn;
    }

    public BigDecimal getApplyAmount() {
        return applyAmount;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getDate(){
        try {
            // Returns the yyyyMM prefix that displayMonth compares with the current month. A null
            // or shorter-than-six applyDate is caught here and gives "" instead of throwing.
            return applyDate.substring(0, 6);
        } catch (Exception e) {
            return "";
        }
    }

    public String getDay() throws Exception {
        // Unlike getDate, this throws on a null or shorter-than-eight applyDate and leaves callers
        // such as dispalyApplyDate to catch it. It also stores the slice in the day field.
        day = applyDate.substring(6,8);
        return day;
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

    public String getStatus() {
        return status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public String getTermNum() {
        return termNum;
    }

    public String getTermUnitCn() {
        return termUnitCn;
    }

    public String getThisMonth() {
        // Read from the clock on every call, so a record shown across a month boundary changes its
        // label without any setter being called.
        thisMonth = DateUtils.formatDate("yyyyMM", new Date());
        return thisMonth;
    }

    public String getThisYear() {
        thisYear = DateUtils.formatDate(DateUtils.yearPattern, new Date());
        return thisYear;
    }

    public String getYear() throws Exception {
        // Declared to throw so that the display methods handle null or short dates in their own
        // catch blocks.
        return applyDate.substring(0,4);
    }

    public boolean isSection() {
        return isSection;
    }

    public void setAdmittanceResult(String admittanceResult) {
        this.admittanceResult = admittanceResult;
    }

    public void setAdmittanceResultCn(String admittanceResultCn) {
        this.admittanceResultCn = admittanceResultCn;
    }

    public void setApplyAmount(BigDecimal applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setDay(String day) {
        this.day = day;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }

    public void setTermNum(String termNum) {
        this.termNum = termNum;
    }

    public void setTermUnitCn(String termUnitCn) {
        this.termUnitCn = termUnitCn;
    }

    public void setThisMonth(String thisMonth) {
        this.thisMonth = thisMonth;
    }

    public void setThisYear(String thisYear) {
        this.thisYear = thisYear;
    }
}
