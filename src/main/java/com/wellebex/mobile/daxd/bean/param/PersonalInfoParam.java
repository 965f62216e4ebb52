/*
 * Gathers the personal-information form, whose sex and marriage setters turn Chinese labels into
 * integer codes. setData prefills the identity and address fields from a LoanUserInfo. isEmpty and
 * isFull test the same sixteen fields from opposite sides, so a partly filled form returns false
 * from both. checkRelationIdNo validates the related person's ID number through InputUtils only
 * when marriageFlag is set.
 */
package com.wellebex.mobile.daxd.bean.param;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.utils.InputUtils;

public class PersonalInfoParam {

    /**
     * 是否完善
     */

    private String isFinish;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 身份证号
     */
    private String idNo;

    /**
     * 性别类型
     * 0：男
     * 1：女
     */
    private Integer sexType;

    /**
     * 贷款人类型
     */
    private String userType;

    /**
     * 所在省
     */
    private String provinceCode;

    /**
     * 所在市
     */
    private String cityCode;

    /**
     * 所在区
     */
    private String districtCode;

    /**
     * 最近住址
     */
    private String recentlyAddress;

    /**
     * 婚姻状况
     * 未婚 0
     * 已婚 1
     * 离异 2
     * 其他 3
     */
    private Integer marriageStatus;

    /**
     * 相关人姓名
     */
    private String relationName;

    /**
     * 相关人身份证号
     */
    private String relationIdNo;

    /**
     * 相关人电话
     */
    private String relationTelPhone;

    /**
     * 相关人省代码
     */
    private String relationProvinceCode;

    /**
     * 相关人市代码
     */
    private String relationCityCode;

    /**
     * 相关人区代码
     */
    private String relationDistrictCode;

    /**
     * 相关人地址
     */
    private String relationAddress;
    /**
     * relationId is outside both isEmpty and isFull, so a form holding only this value still
     * counts as empty.
     */
    private String relationId;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * Written only by setMarriageFlag and read by checkRelationIdNo; it is separate from
     * marriageStatus, so setting the status to married does not switch on the ID check.
     */
    private boolean marriageFlag;

    public boolean isMarriage() {
        return marriageFlag;
    }

    public void setMarriageFlag(boolean marriageFlag) {
        this.marriageFlag = marriageFlag;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public Integer getSexType() {
        return sexType;
    }

    /**
     * Maps "男" to 0 and "女" to 1; any other text, null included, leaves sexType untouched, so it
     * stays null until one of those two labels arrives.
     */
    public void setSexType(String sexType) {
        if ("男".equals(sexType)) {
            this.sexType = 0;
        } else if ("女".equals(sexType)) {
            this.sexType = 1;
        }
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getRecentlyAddress() {
        return recentlyAddress;
    }

    public void setRecentlyAddress(String recentlyAddress) {
        this.recentlyAddress = recentlyAddress;
    }

    /**
     * 未婚 0
     * 已婚 1
     * 离异 2
     * 其他 3
     */
    public Integer getMarriageStatus() {
        return marriageStatus;
    }

    /**
     * Unlike setSexType, every input sets a code: "已婚" gives 1, "未婚" 0, "离异" 2, and anything else,
     * including null or an empty string, falls through to 3. After any call, marriageStatus is
     * therefore never null.
     */
    public void setMarriageStatus(String marriageStatus) {
        if ("已婚".equals(marriageStatus)) {
            this.marriageStatus = 1;
        } else if ("未婚".equals(marriageStatus)) {
            this.marriageStatus = 0;
        } else if ("离异".equals(marriageStatus)) {
            this.marriageStatus = 2;
        } else {
            this.marriageStatus = 3;
        }
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getRelationIdNo() {
        return relationIdNo;
    }

    public void setRelationIdNo(String relationIdNo) {
        this.relationIdNo = relationIdNo;
    }

    public String getRelationTelPhone() {
        return relationTelPhone;
    }

    public void setRelationTelPhone(String relationTelPhone) {
        this.relationTelPhone = relationTelPhone;
    }

    public String getRelationProvinceCode() {
        return relationProvinceCode;
    }

    public void setRelationProvinceCode(String relationProvinceCode) {
        this.relationProvinceCode = relationProvinceCode;
    }

    public String getRelationCityCode() {
        return relationCityCode;
    }

    public void setRelationCityCode(String relationCityCode) {
        this.relationCityCode = relationCityCode;
    }

    public String getRelationDistrictCode() {
        return relationDistrictCode;
    }

    public void setRelationDistrictCode(String relationDistrictCode) {
        this.relationDistrictCode = relationDistrictCode;
    }

    public String getRelationAddress() {
        return relationAddress;
    }

    public void setRelationAddress(String relationAddress) {
        this.relationAddress = relationAddress;
    }

    /**
     * 相关人身份证号校验:
     * 已婚且相关人身份证号非空时, 返回身份证号校验结果;
     * 其他情况返回true
     */
    public boolean checkRelationIdNo() {
        // Both conditions must hold; when marriageFlag is false, or relationIdNo is null or empty,
        // the method returns true without validating. For example, a malformed number passes while
        // marriageFlag is false.
        if (marriageFlag && !TextUtils.isEmpty(relationIdNo)) {
            return InputUtils.isIdCardNumber(relationIdNo);
        }
        return true;
    }

    /**
     * Copies seven identity and address fields from userInfo, which must be non-null. sexType,
     * marriageStatus, the relation fields, isFinish and marriageFlag keep their current values.
     */
    public void setData(LoanUserInfo userInfo) {
        userName = userInfo.getUserName();
        idNo = userInfo.getIdNo();
        userType = userInfo.getUserType();
        provinceCode = userInfo.getProvinceCode();
        cityCode = userInfo.getCityCode();
        districtCode = userInfo.getDistrictCode();
        recentlyAddress = userInfo.getRecentlyAddress();
    }

    /**
     * Strings count as empty when null or "", but sexType, userType and marriageStatus are
     * compared only with null. An empty-string userType therefore already makes this false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(userName) && TextUtils.isEmpty(idNo) &&
                sexType == null && userType == null &&
                TextUtils.isEmpty(provinceCode) && TextUtils.isEmpty(cityCode) && TextUtils.isEmpty(districtCode) &&
                TextUtils.isEmpty(recentlyAddress) && marriageStatus == null && TextUtils.isEmpty(relationName) &&
                TextUtils.isEmpty(relationIdNo) && TextUtils.isEmpty(relationTelPhone) && TextUtils.isEmpty(relationProvinceCode) &&
                TextUtils.isEmpty(relationCityCode) && TextUtils.isEmpty(relationDistrictCode) && TextUtils.isEmpty(relationAddress);
    }

    /**
     * Mirror of isEmpty with every test negated; an empty-string userType passes its null check
     * and counts as filled, while the other strings must be non-empty. isFinish, relationId and
     * marriageFlag take no part.
     */
    public boolean isFull() {
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(idNo) &&
                sexType != null && userType != null &&
                !TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(districtCode) &&
                !TextUtils.isEmpty(recentlyAddress) && marriageStatus != null && !TextUtils.isEmpty(relationName) &&
                !TextUtils.isEmpty(relationIdNo) && !TextUtils.isEmpty(relationTelPhone) && !TextUtils.isEmpty(relationProvinceCode) &&
                !TextUtils.isEmpty(relationCityCode) && !TextUtils.isEmpty(relationDistrictCode) && !TextUtils.isEmpty(relationAddress);
    }
}
