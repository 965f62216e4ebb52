/*
 * Holds the fields of a loan application as a Java-serializable bean, with amounts, terms and ids
 * kept as strings and only the interest rate as a BigDecimal; it does not extend RequestBean, so
 * its busiNo is a static constant rather than a per-instance field.
 */
package com.wellebex.mobile.daxd.bean.request;

import com.wellebex.mobile.daxd.bean.modle.Dictionary;

import java.io.Serializable;
import java.math.BigDecimal;

public class LoanApplyNewRequest implements Serializable {

	/**
	 * Fixed at 1, so streams written earlier still read back after compatible field changes as
	 * long as this value is kept.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so Java serialization leaves it out of the stored object; it holds the same code as
	 * LoanApplyRequest.busiNo.
	 */
	public static final String busiNo = "LOBDA3040012";
	private BigDecimal interestRate;
	/**
	 * Kept as text, so no numeric parsing or range check happens here; whatever string is set is
	 * stored and returned as is.
	 */
	private String loanAmount;
	/**
	 * Dictionary must itself be serializable, or Java serialization of this bean fails whenever
	 * this field is non-null.
	 */
	private Dictionary loanPurpose;
	private String loanterm;
	private String loantermType;
	private String picURL;
	private String productId;
	private String purposeRemark;
	private String repaymentType;
	private String downPayment;
	private String userId;

	/**
	 * Calls Object's constructor only, so every field starts null.
	 */
	public LoanApplyNewRequest() {
		super();
	}

	public BigDecimal getInterestRate() {
		return interestRate;
	}

	public String getLoanAmount() {
		return loanAmount;
	}

	public Dictionary getLoanPurpose() {
		return loanPurpose;
	}

	public String getLoanterm() {
		return loanterm;
	}

	public String getLoantermType() {
		return loantermType;
	}

	public String getPicURL() {
		return picURL;
	}

	public String getProductId() {
		return productId;
	}

	public String getPurposeRemark() {
		return purposeRemark;
	}

	public String getRepaymentType() {
		return repaymentType;
	}

	public String getUserId() {
		return userId;
	}

	public void setInterestRate(BigDecimal interestRate) {
		this.interestRate = interestRate;
	}

	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}

	public void setLoanPurpose(Dictionary loanPurpose) {
		this.loanPurpose = loanPurpose;
	}

	public void setLoanterm(String loanterm) {
		this.loanterm = loanterm;
	}

	public void setLoantermType(String loantermType) {
		this.loantermType = loantermType;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPurposeRemark(String purposeRemark) {
		this.purposeRemark = purposeRemark;
	}

	public void setRepaymentType(String repaymentType) {
		this.repaymentType = repaymentType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
