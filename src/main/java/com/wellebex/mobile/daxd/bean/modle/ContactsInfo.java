/*
 * Carries one contact entered by the applicant: relation type with its Chinese text, contact id,
 * name, ID number, phone, and an address split into province, city and district codes plus a
 * detail line. Every field is a string with a plain getter and setter, so no value is checked,
 * defaulted or derived here.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

/**
 * 申请人填写的联系人信息
 */
public class ContactsInfo implements Serializable {
    /**
     * Fixed serialVersionUID, so serialization does not depend on a computed one.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 联系人关系
     */
    private String relationType;
    /**
     * 联系人关系（中文）
     */
    private String relationTypeCn;
    /**
     * 联系人Id
     */
    private String relationId;
    /**
     * 联系人姓名
     */
    private String relationName;
    /**
     * 联系人常用地址：省
     */
    private String relationProvinceCode;
    /**
     * 联系人常用地址：市
     */
    private String relationCityCode;
    /**
     * 联系人地址：区或县
     */
    private String relationDistrictCode;
    /**
     * 联系人常用地址：详细地址
     */
    private String relationAddress;
    /**
     * 联系人的身份证
     */
    private String relationIdNo;
    /**
     * Contact phone number as a string; no format or length check is done here.
     */
    private String relationPhone;

    /**
     * The free-text detail line, kept apart from the coded province, city and district.
     */
    public String getRelationAddress() {
        return relationAddress;
    }

    public String getRelationCityCode() {
        return relationCityCode;
    }

    public String getRelationDistrictCode() {
        return relationDistrictCode;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationIdNo() {
        return relationIdNo;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getRelationPhone() {
        return relationPhone;
    }

    /**
     * Province, city and district codes are separate fields with no check that they nest.
     */
    public String getRelationProvinceCode() {
        return relationProvinceCode;
    }

    /**
     * The code and its Chinese text from getRelationTypeCn are set independently, so nothing keeps
     * them matched.
     */
    public String getRelationType() {
        return relationType;
    }

    public String getRelationTypeCn() {
        return relationTypeCn;
    }

    public void setRelationAddress(String relationAddress) {
        this.relationAddress = relationAddress;
    }

    public void setRelationCityCode(String relationCityCode) {
        this.relationCityCode = relationCityCode;
    }

    public void setRelationDistrictCode(String relationDistrictCode) {
        this.relationDistrictCode = relationDistrictCode;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationIdNo(String relationIdNo) {
        this.relationIdNo = relationIdNo;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setRelationPhone(String relationPhone) {
        this.relationPhone = relationPhone;
    }

    public void setRelationProvinceCode(String relationProvinceCode) {
        this.relationProvinceCode = relationProvinceCode;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setRelationTypeCn(String relationTypeCn) {
        this.relationTypeCn = relationTypeCn;
    }
}
