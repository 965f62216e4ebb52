/*
 * Holds one system parameter record: English and Chinese names, an id, a value kept as a string
 * beside a dataType string, an access level, a creation time and a remark, all through plain
 * accessors.
 */
package com.wellebex.mobile.daxd.bean.response;

public class SysParaDomain {
	private String accessLevel;
	/**
	 * A boxed Long, so a missing value stays null rather than 0; unboxing a null result into a
	 * long throws.
	 */
	private Long createTime;
	private String dataType;
	private String paraCnName;
	private String paraEnName;
	/**
	 * Boxed like createTime, so null marks an absent id.
	 */
	private Integer paraId;
	/**
	 * A string whatever dataType says; converting it to another type is left to the caller.
	 */
	private String paraValue;
	private String remark;

	public String getAccessLevel() {
		return accessLevel;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getDataType() {
		return dataType;
	}

	public String getParaCnName() {
		return paraCnName;
	}

	public String getParaEnName() {
		return paraEnName;
	}

	public Integer getParaId() {
		return paraId;
	}

	public String getParaValue() {
		return paraValue;
	}

	public String getRemark() {
		return remark;
	}

	public void setAccessLevel(String accessLevel) {
		this.accessLevel = accessLevel;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setParaCnName(String paraCnName) {
		this.paraCnName = paraCnName;
	}

	public void setParaEnName(String paraEnName) {
		this.paraEnName = paraEnName;
	}

	public void setParaId(Integer paraId) {
		this.paraId = paraId;
	}

	public void setParaValue(String paraValue) {
		this.paraValue = paraValue;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
