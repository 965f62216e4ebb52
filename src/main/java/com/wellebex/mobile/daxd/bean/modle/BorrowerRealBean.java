/*
 * Holds a borrower's real-name verification data: progress step, marital status, employer, a
 * contact's name and phone, ID number and name, addresses of both ID card images and the face
 * check, plus city and province codes. It does not implement Serializable.
 */
package com.wellebex.mobile.daxd.bean.modle;

/**
 * 借款人实名实体
 */
public class BorrowerRealBean {

    /**
     * A primitive int, so it reads 0 when never set; nothing here limits its range or order.
     */
    private int completeStep;//当前完成的步骤
    private String marriageStatus;//婚姻状态
    private String workUnit;//工作单位
    private String relationName;//联系人姓名
    private String relationPhone;//联系人电话
    /**
     * ID number kept as a string as received; no length or checksum validation happens here.
     */
    private String idNo;//用户身份证号
    private String userName;//姓名
    /**
     * Image addresses are stored as strings; nothing here checks their form.
     */
    private String identityFrontUrl;//身份证正面
    private String identityReverseUrl;//身份证反面
    private String faceUrl;//人脸识别
    /**
     * City and province codes are set separately, and no check keeps them consistent.
     */
    private String cityCode;
    private String provinceCode;

    public String getCityCode() {
        return cityCode;
    }

    public int getCompleteStep() {
        return completeStep;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdentityFrontUrl() {
        return identityFrontUrl;
    }

    public String getIdentityReverseUrl() {
        return identityReverseUrl;
    }

    public String getMarriageStatus() {
        return marriageStatus;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getRelationPhone() {
        return relationPhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCompleteStep(int completeStep) {
        this.completeStep = completeStep;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdentityFrontUrl(String identityFrontUrl) {
        this.identityFrontUrl = identityFrontUrl;
    }

    public void setIdentityReverseUrl(String identityReverseUrl) {
        this.identityReverseUrl = identityReverseUrl;
    }

    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setRelationPhone(String relationPhone) {
        this.relationPhone = relationPhone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
