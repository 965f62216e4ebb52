/*
 * Holds one attachment configuration record as plain string fields with getters and setters and no
 * logic, so ids, status values and the storage URL are neither parsed nor checked here.
 */
package com.wellebex.mobile.daxd.bean.response;

/**
 * Declares no constructor, so Java supplies a public no-argument one that reflection-based
 * deserializers can use.
 */
public class AttachConfig {
	private String annexName;
	private String extenString;
	private String functionId;
	/**
	 * Held as a raw string alongside status; this class compares neither against any value.
	 */
	private String mustStatus;
	private String orderId;
	private String orgId;
	/**
	 * Kept as a plain string; nothing here checks that it is a well-formed URL.
	 */
	private String ossUrl;
	private String productId;
	private String setId;
	private String status;

	public String getAnnexName() {
		return annexName;
	}

	public String getExtenString() {
		return extenString;
	}

	public String getFunctionId() {
		return functionId;
	}

	public String getMustStatus() {
		return mustStatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOssUrl() {
		return ossUrl;
	}

	public String getProductId() {
		return productId;
	}

	public String getSetId() {
		return setId;
	}

	public String getStatus() {
		return status;
	}

	public void setAnnexName(String annexName) {
		this.annexName = annexName;
	}

	public void setExtenString(String extenString) {
		this.extenString = extenString;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public void setMustStatus(String mustStatus) {
		this.mustStatus = mustStatus;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOssUrl(String ossUrl) {
		this.ossUrl = ossUrl;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
