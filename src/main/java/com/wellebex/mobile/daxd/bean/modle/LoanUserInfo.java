/*
 * Holds a person's loan profile as plain String fields plus a list of ContactsInfo entries,
 * reached only through getters and setters that store and return values unchanged. Nothing
 * validates, trims or cross-checks the fields, so each value is whatever the last setter call or
 * deserialization put there, and it is null until then. The type is Serializable with a fixed
 * serialVersionUID, so an instance can be passed whole wherever Java serialization is used, and
 * the contacts list is written along with it.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field here is independent: no setter reads or changes another field, so related pairs such
 * as a code and its Cn counterpart must be kept in step by the caller.
 */
public class LoanUserInfo implements Serializable {
    /**
     * With this fixed value, Java serialization still reads data written before fields were added
     * or removed and gives missing fields a default null instead of rejecting the stream. Change
     * it only to make older serialized forms unreadable on purpose.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The province, city and district codes are three separate strings, and nothing checks that
     * the city belongs to the province or the district to the city. The work address has its own
     * parallel set further down.
     */
    private String cityCode;
    private String districtCode;
    private String eduBackGroud;
    private String fullAddress;
    private String houseInfo;
    private String idNo;
    private String mainBankCardNo;
    private String marriageStatus;
    /**
     * Each code field that has a Cn partner (marriage status, sex type, user type, id kind) is set
     * separately, so updating the code alone leaves the partner holding its old value.
     */
    private String marriageStatusCn;
    private String perfectType;
    private String provinceCode;
    private String recentlyAddress;
    private String sexType;
    private String sexTypeCn;
    private String userName;
    private String userType;
    private String userTypeCn;
    private String workAddress;
    private String workCityCode;
    private String workDistrictCode;
    private String workPhone;
    private String workProvinceCode;
    private String workUnit;
    private String idKind;
    private String idKindCn;

    /**
     * Serializing this object also serializes this list and each ContactsInfo in it, so every
     * element must itself be serializable for that to succeed; a null list is written as null.
     */
    private ArrayList<ContactsInfo> contacts;

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's contacts.
     */
    public ArrayList<ContactsInfo> getContacts() {
        return contacts;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getEduBackGroud() {
        return eduBackGroud;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public String getIdKind() {
        return idKind;
    }

    public String getIdKindCn() {
        return idKindCn;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getMainBankCardNo() {
        return mainBankCardNo;
    }

    public String getMarriageStatus() {
        return marriageStatus;
    }

    public String getMarriageStatusCn() {
        return marriageStatusCn;
    }

    public String getPerfectType() {
        return perfectType;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getRecentlyAddress() {
        return recentlyAddress;
    }

    public String getSexType() {
        return sexType;
    }

    public String getSexTypeCn() {
        return sexTypeCn;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserTypeCn() {
        return userTypeCn;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getWorkCityCode() {
        return workCityCode;
    }

    public String getWorkDistrictCode() {
        return workDistrictCode;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getWorkProvinceCode() {
        return workProvinceCode;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setContacts(ArrayList<ContactsInfo> contacts) {
        this.contacts = contacts;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setEduBackGroud(String eduBackGroud) {
        this.eduBackGroud = eduBackGroud;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setHouseInfo(String houseInfo) {
        this.houseInfo = houseInfo;
    }

    public void setIdKind(String idKind) {
        this.idKind = idKind;
    }

    public void setIdKindCn(String idKindCn) {
        this.idKindCn = idKindCn;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setMainBankCardNo(String mainBankCardNo) {
        this.mainBankCardNo = mainBankCardNo;
    }

    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public void setMarriageStatusCn(String marriageStatusCn) {
        this.marriageStatusCn = marriageStatusCn;
    }

    public void setPerfectType(String perfectType) {
        this.perfectType = perfectType;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRecentlyAddress(String recentlyAddress) {
        this.recentlyAddress = recentlyAddress;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public void setSexTypeCn(String sexTypeCn) {
        this.sexTypeCn = sexTypeCn;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserTypeCn(String userTypeCn) {
        this.userTypeCn = userTypeCn;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public void setWorkCityCode(String workCityCode) {
        this.workCityCode = workCityCode;
    }

    public void setWorkDistrictCode(String workDistrictCode) {
        this.workDistrictCode = workDistrictCode;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public void setWorkProvinceCode(String workProvinceCode) {
        this.workProvinceCode = workProvinceCode;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

}
