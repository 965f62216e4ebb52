/*
 * Holds a loan product list reply: league id and name, org id, revOrderId, a loan amount as
 * BigDecimal and an ArrayList of Product, all through plain accessors with no checks.
 */
package com.wellebex.mobile.daxd.bean.response;

import com.wellebex.mobile.daxd.bean.modle.Product;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class LoanProductListResponse implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String leagueId;
	private String leagueName;
	private BigDecimal loanAmount;
	private String orgId;
	/**
	 * Null until set; Product must be serializable for Java serialization of a non-null list to
	 * succeed, and the getter returns the list itself, so a caller's changes show up here.
	 */
	private ArrayList<Product> productList;
	private String revOrderId;

	/**
	 * Leaves every field null, which deserializers rely on to build an empty instance before
	 * filling it.
	 */
	public LoanProductListResponse() {
	}

	public String getLeagueId() {
		return leagueId;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public BigDecimal getLoanAmount() {
		return loanAmount;
	}

	public String getOrgId() {
		return orgId;
	}

	public ArrayList<Product> getProductList() {
		return productList;
	}

	public String getRevOrderId() {
		return revOrderId;
	}

	public void setLeagueId(String leagueId) {
		this.leagueId = leagueId;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public void setLoanAmount(BigDecimal loanAmount) {
		this.loanAmount = loanAmount;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setProductList(ArrayList<Product> productList) {
		this.productList = productList;
	}

	public void setRevOrderId(String revOrderId) {
		this.revOrderId = revOrderId;
	}
}
