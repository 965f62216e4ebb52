/*
 * One loan's record as a serializable bean. Identifiers, dates, statuses and the term count are
 * strings, and money amounts are BigDecimal. Apart from serialVersionUID, every member is a plain
 * getter or setter with no checks or derived values, so each field holds exactly what was set and
 * stays null until then. Dates and statuses are neither parsed nor validated here; formatting and
 * interpretation are left to callers.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 贷款记录
 */
public class LoanRecord implements Serializable{
    /**
     * Kept constant so serialized records stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Amounts are BigDecimal so they keep their exact decimal digits and scale; this class does no
     * arithmetic with them.
     */
    private BigDecimal currentBalance;
    private String fourStatus;
    /**
     * 是否有贷款
     */
    private String isReceipt;
    /**
     * 联盟名称
     */
    private String legueName;

    /**
     * Raw text, like receiptDate; nothing here turns it into a date.
     */
    private String overDueDate;
    private String overdueStatus;
    private BigDecimal principal;
    /**
     * 未还本金
     */
    private BigDecimal principalBalance;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 贷款日期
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
     * 贷款状态
     */
    private String receiptStatus;
    /**
     * 期数
     */
    private String termNumber;

    /**
     * totalFees and totalFine are two separate amounts with no link between them in this class.
     */
    private BigDecimal totalFees;
    private BigDecimal totalFine;
    /**
     * 待还款总金额
     */
    private BigDecimal totalRepay;
    private BigDecimal totalRet;

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public String getFourStatus() {
        return fourStatus;
    }

    /**
     * A String rather than a boolean, so whatever values mean yes or no are set by callers and not
     * checked here.
     */
    public String getIsReceipt() {
        return isReceipt;
    }

    public String getLegueName() {
        return legueName;
    }

    public String getOverDueDate() {
        return overDueDate;
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    public BigDecimal getPrincipal() {
        return principal;
    }

    public BigDecimal getPrincipalBalance() {
        return principalBalance;
    }

    public String getProductName() {
        return productName;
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

    public String getReceiptStatus() {
        return receiptStatus;
    }

    public String getTermNumber() {
        return termNumber;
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

    public BigDecimal getTotalRet() {
        return totalRet;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setFourStatus(String fourStatus) {
        this.fourStatus = fourStatus;
    }

    public void setIsReceipt(String isReceipt) {
        this.isReceipt = isReceipt;
    }

    public void setLegueName(String legueName) {
        this.legueName = legueName;
    }

    public void setOverDueDate(String overDueDate) {
        this.overDueDate = overDueDate;
    }

    public void setOverdueStatus(String overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public void setPrincipal(BigDecimal principal) {
        this.principal = principal;
    }

    public void setPrincipalBalance(BigDecimal principalBalance) {
        this.principalBalance = principalBalance;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setTermNumber(String termNumber) {
        this.termNumber = termNumber;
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

    public void setTotalRet(BigDecimal totalRet) {
        this.totalRet = totalRet;
    }
}
