/*
 * Holds the attributes of one credit package: amounts (total borrowable, single-loan maximum and
 * minimum, contract total), credit and product flags and types, the validity period, product and
 * organisation ids and names, a picture address, and the repayment method as code and Chinese
 * text. It is a flat bean with getters and setters only; amounts are BigDecimal and everything
 * else, dates and flags included, is a string.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 放款包额度属性
 *
 */
public class DaAmountAttri implements Serializable {
    /**
     * Fixed serialVersionUID so serialized instances do not rely on a computed one.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 可借总金额
     */
    private BigDecimal canBorrowTotalAmount;
    /**
     * 是否自动授信
     */
    private String isAutoCredit;
    /**
     * 授信类型
     */
    private String creditType;
    /**
     * 贷款产品类型
     */
    private String productType;
    /**
     * 单笔最大金额
     */
    private BigDecimal maxAmount;
    /**
     * 额度包有效期
     */
    private String loanDatelimit;
    /**
     * 最小额度
     */
    private BigDecimal minAmount;
    /**
     * 贷款产品id
     */
    private String productId;
    /**
     * 贷款种类名称
     */
    private String loanType;
    /**
     * 机构id
     */
    private String orgId;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 包的产品总额度
     */
    private BigDecimal contractAmount;
    /**
     * 产品图片
     */
    private String productPic;
    /**
     * 还款方式代码
     */
    private String repaymentType;
    /**
     * 还款方式
     */
    private String repaymentTypeCn;

    public BigDecimal getCanBorrowTotalAmount() {
        return canBorrowTotalAmount;
    }

    /**
     * Package total, distinct from canBorrowTotalAmount; the class derives neither from the other.
     */
    public BigDecimal getContractAmount() {
        return contractAmount;
    }

    /**
     * String code with no enum backing here; any value is accepted.
     */
    public String getCreditType() {
        return creditType;
    }

    /**
     * Flag kept as a string rather than a boolean, so its accepted values are decided outside this
     * class.
     */
    public String getIsAutoCredit() {
        return isAutoCredit;
    }

    /**
     * Validity kept as an unparsed string; no date format is enforced.
     */
    public String getLoanDatelimit() {
        return loanDatelimit;
    }

    public String getLoanType() {
        return loanType;
    }

    /**
     * Nothing here checks that minAmount is below maxAmount or that either fits within
     * canBorrowTotalAmount or contractAmount.
     */
    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public String getOrgId() {
        return orgId;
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

    public String getRepaymentType() {
        return repaymentType;
    }

    /**
     * Set separately from repaymentType, so the code and its Chinese text can disagree if only one
     * is updated.
     */
    public String getRepaymentTypeCn() {
        return repaymentTypeCn;
    }

    public void setCanBorrowTotalAmount(BigDecimal canBorrowTotalAmount) {
        this.canBorrowTotalAmount = canBorrowTotalAmount;
    }

    public void setContractAmount(BigDecimal contractAmount) {
        this.contractAmount = contractAmount;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }

    public void setIsAutoCredit(String isAutoCredit) {
        this.isAutoCredit = isAutoCredit;
    }

    public void setLoanDatelimit(String loanDatelimit) {
        this.loanDatelimit = loanDatelimit;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public void setRepaymentTypeCn(String repaymentTypeCn) {
        this.repaymentTypeCn = repaymentTypeCn;
    }
}
