/*
 * Serializable holder for one partner entry: images, main business, short and user names, agent
 * and contact phones, province, city and district with a business address, a tag kind, trade times
 * and the userId, leagueId and productId ids. Every field is a String that is stored and returned
 * unchanged. No accessor parses or formats anything, so numeric-looking values arrive as text and
 * callers must convert them.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

/**
 * 合作伙伴
 */
public class League implements Serializable {
    /**
     * Fixed serial version; changing it breaks reading entries serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    private String mainSmallImage;
    private String mainBusiness;
    private String shortName;
    /**
     * Kept apart from phone, and neither phone field is checked or normalised here.
     */
    private String agentPhone;
    private String agentPerson;
    private String districtCn;
    private String cityCn;
    private String businessAddress;
    private String provinceCn;
    private String userId;
    private String tagKind;
    private String userName;
    /**
     * Held as text, so parse it before comparing as a number: string order puts "10" before "9".
     */
    private String tradeTimes;
    private String phone;
    private String leagueId;
    private String productId;

    public String getAgentPerson() {
        return agentPerson;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getCityCn() {
        return cityCn;
    }

    public String getDistrictCn() {
        return districtCn;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public String getMainSmallImage() {
        return mainSmallImage;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductId() {
        return productId;
    }

    public String getProvinceCn() {
        return provinceCn;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTagKind() {
        return tagKind;
    }

    public String getTradeTimes() {
        return tradeTimes;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAgentPerson(String agentPerson) {
        this.agentPerson = agentPerson;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setCityCn(String cityCn) {
        this.cityCn = cityCn;
    }

    public void setDistrictCn(String districtCn) {
        this.districtCn = districtCn;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public void setMainSmallImage(String mainSmallImage) {
        this.mainSmallImage = mainSmallImage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProvinceCn(String provinceCn) {
        this.provinceCn = provinceCn;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTagKind(String tagKind) {
        this.tagKind = tagKind;
    }

    public void setTradeTimes(String tradeTimes) {
        this.tradeTimes = tradeTimes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
