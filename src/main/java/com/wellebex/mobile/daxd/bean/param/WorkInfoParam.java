/*
 * Holds the work-unit section of a form: unit name, phone, province, city and district codes,
 * address, and a completion flag. Every field is set through a plain setter, and isEmpty tells
 * whether any of the six work fields has been entered.
 */
package com.wellebex.mobile.daxd.bean.param;

import android.text.TextUtils;

public class WorkInfoParam {

    /**
     * 是否完成
     */

    private String isFinish;

    /**
     * 所在单位
     */
    private String workUnit;

    /**
     * 单位电话
     */
    private String workPhone;

    /**
     * 所在单位省代码
     */
    private String workProvinceCode;

    /**
     * 所在单位市代码
     */
    private String workCityCode;

    /**
     * 所在单位区代码
     */
    private String workDistrictCode;

    /**
     * 所在单位地址
     */
    private String workAddress;

    /**
     * isFinish has no default, so this returns null until setIsFinish is called.
     */
    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getWorkProvinceCode() {
        return workProvinceCode;
    }

    public void setWorkProvinceCode(String workProvinceCode) {
        this.workProvinceCode = workProvinceCode;
    }

    public String getWorkCityCode() {
        return workCityCode;
    }

    public void setWorkCityCode(String workCityCode) {
        this.workCityCode = workCityCode;
    }

    public String getWorkDistrictCode() {
        return workDistrictCode;
    }

    public void setWorkDistrictCode(String workDistrictCode) {
        this.workDistrictCode = workDistrictCode;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    /**
     * True only when all six work fields are null or "", so a form with just workPhone filled
     * returns false. isFinish is ignored, and whitespace-only text counts as filled, because
     * TextUtils.isEmpty checks only for null or zero length.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(workUnit) && TextUtils.isEmpty(workPhone) && TextUtils.isEmpty(workProvinceCode) &&
                TextUtils.isEmpty(workCityCode) && TextUtils.isEmpty(workDistrictCode) && TextUtils.isEmpty(workAddress);
    }
}
