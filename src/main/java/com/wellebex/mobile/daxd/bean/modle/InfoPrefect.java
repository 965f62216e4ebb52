/*
 * Collects profile details as a serializable bean: marital status, work unit, recent address with
 * province, city and district codes, and one contact's name and phone. Marital status is the only
 * field that is converted. Its setter takes the displayed Chinese label and stores an integer
 * code, and its getter returns that integer.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 信息完善
 */

public class InfoPrefect implements Serializable {
    private static final long serialVersionUID = 1L;
    // 婚姻状态
    private int marriageStatus;
    // 工作单位
    private String workUnit;
    // 最近的地址
    private String recentlyAddress;
    // 地址省份Code
    private String provinceCode;
    // 地址市Code
    private String cityCode;
    // 地址区Code
    private String districtCode;
    // 联系人姓名
    private String relationName;
    // 联系人电话
    private String relationPhone;

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public int getMarriageStatus() {
        return marriageStatus;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getRecentlyAddress() {
        return recentlyAddress;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getRelationPhone() {
        return relationPhone;
    }

    public String getWorkUnit() {
        return workUnit;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    // 已婚：1，未婚：0，离婚：2，其他值不变
    public void setMarriageStatus(String maritalStatus) {
        // TextUtils.equals accepts null, so a null label matches nothing and, like any
        // unrecognised text, leaves the previous code in place.
        if(TextUtils.equals(maritalStatus,"已婚")) {
            this.marriageStatus = 1;
        } else if(TextUtils.equals(maritalStatus,"未婚")) {
            this.marriageStatus = 0;
        } else if(TextUtils.equals(maritalStatus,"离婚")) {
            this.marriageStatus = 2;
        }

    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRecentlyAddress(String recentlyAddress) {
        this.recentlyAddress = recentlyAddress;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setRelationPhone(String relationPhone) {
        this.relationPhone = relationPhone;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
