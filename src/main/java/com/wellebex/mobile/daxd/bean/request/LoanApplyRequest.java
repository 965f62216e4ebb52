/*
 * Holds a fuller loan application than LoanApplyNewRequest: the same loan fields plus a
 * down-payment amount, goods id, product type, total amount and a free remark, all through plain
 * accessors with no checks. It is Java-serializable and does not extend RequestBean, so its busiNo
 * is a static constant.
 */
package com.wellebex.mobile.daxd.bean.request;

import com.wellebex.mobile.daxd.bean.modle.Dictionary;

import java.io.Serializable;
import java.math.BigDecimal;

public class LoanApplyRequest implements Serializable {

	/**
	 * Kept at 1 so that serialized instances stay readable while later field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Same code as LoanApplyNewRequest.busiNo; being static, it is not part of an instance's
	 * serialized state.
	 */
	public static final String busiNo = "LOBDA3040012";
	/**
	 * Only the rate is numeric; every amount below, including downPayment, downPaymentAmount and
	 * totalAmount, is a string, so any arithmetic between them must parse the text first.
	 */
	private BigDecimal interestRate;
	private String loanAmount;
	/**
	 * Must be serializable whenever it is set, or writing this bean with Java serialization fails.
	 */
	private Dictionary loanPurpose;
	private String loanterm;
	private String loantermType;
	private String picURL;
	private String productId;
	private String purposeRemark;
	private String repaymentType;
	private String downPayment;
	private String downPaymentAmount;
	private String goodsId;
	private String productType;
	private String totalAmount;
	private String userId;
	/**
	 * Separate from purposeRemark; each has its own getter and setter, and neither is derived from
	 * the other.
	 */
	private String remark;
	
	
	/**
	 * Calls Object's constructor only; every field starts null until its setter runs.
	 */
	public LoanApplyRequest() {
		super();
	}


	public String getDownPayment() {
		return downPayment;
	}


	public String getDownPaymentAmount() {
		return downPaymentAmount;
	}


	public String getGoodsId() {
		return goodsId;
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


	public String getProductType() {
		return productType;
	}


	public String getPurposeRemark() {
		return purposeRemark;
	}


	public String getRemark() {
		return remark;
	}


	public String getRepaymentType() {
		return repaymentType;
	}


	public String getTotalAmount() {
		return totalAmount;
	}


	public String getUserId() {
		return userId;
	}


	public void setDownPayment(String downPayment) {
		this.downPayment = downPayment;
	}


	public void setDownPaymentAmount(String downPaymentAmount) {
		this.downPaymentAmount = downPaymentAmount;
	}


	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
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


	public void setProductType(String productType) {
		this.productType = productType;
	}


	public void setPurposeRemark(String purposeRemark) {
		this.purposeRemark = purposeRemark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public void setRepaymentType(String repaymentType) {
		this.repaymentType = repaymentType;
	}


	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
