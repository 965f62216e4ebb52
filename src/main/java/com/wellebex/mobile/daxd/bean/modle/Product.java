/*
 * Holds one loan product's description as plain String fields, including amounts and a rate, with
 * getters and setters that store and return values unchanged and do no parsing or validation.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

public class Product implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after fields change, with
     * missing fields left null.
     */
    private static final long serialVersionUID = 1L;

    private String creditDoc;
    private String creditType;
    /**
     * creditelementStatus and loanelementStatus are independent strings; setting one never changes
     * the other.
     */
    private String creditelementStatus;
    /**
     * The rate and both amount limits are text, so any arithmetic must parse them and handle null
     * or non-numeric values at that point.
     */
    private String dayRate;
    /**
     * isAutoCredit is a String rather than a boolean; the class only stores and returns it, so its
     * accepted values are decided by whoever fills the object.
     */
    private String isAutoCredit;
    private String loanelementStatus;
    private String maxAmount;
    /**
     * Nothing checks that minAmount is not greater than maxAmount.
     */
    private String minAmount;
    /** 产品id */
    private String productId;
    /** 产品名称 */
    private String productName;
    /** 产品图片 */
    private String productPic;
    /** 产品类型 */
    private String productType;
    /** 产品备注信息 */
    private String remark;

    public String getCreditDoc() {
        return creditDoc;
    }

    public String getCreditType() {
        return creditType;
    }

    public String getCreditelementStatus() {
        return creditelementStatus;
    }

    public String getDayRate() {
        return dayRate;
    }

    public String getIsAutoCredit() {
        return isAutoCredit;
    }

    public String getLoanelementStatus() {
        return loanelementStatus;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductType() {
        return productType;
    }

    public String getRemark() {
        return remark;
    }

    public void setCreditDoc(String creditDoc) {
        this.creditDoc = creditDoc;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }

    public void setCreditelementStatus(String creditelementStatus) {
        this.creditelementStatus = creditelementStatus;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public void setIsAutoCredit(String isAutoCredit) {
        this.isAutoCredit = isAutoCredit;
    }

    public void setLoanelementStatus(String loanelementStatus) {
        this.loanelementStatus = loanelementStatus;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
