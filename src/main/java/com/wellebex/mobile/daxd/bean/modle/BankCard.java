/*
 * Plain holder for one bank card's id, bank name and number, card number, main-card status, holder
 * name and logo address, all strings with getters and setters and no checks.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

/**
 * 银行卡实体
 */
public class BankCard implements Serializable {
    /**
     * Fixed serialVersionUID, so the serialized form does not rely on a computed one.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 银行卡id
     */
    private String bankcardId;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 银行编号
     */
    private String bankNo;
    /**
     * 银行卡号
     */
    private String bankcardNo;
    /**
     * 是否主卡状态
     */
    private String mainStatus;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 银行LOGO图片地址
     */
    private String bankLogo;

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBankcardId() {
        return bankcardId;
    }

    /**
     * Returns the card number string unchanged; no masking or formatting happens here.
     */
    public String getBankcardNo() {
        return bankcardNo;
    }

    /**
     * Returns the raw status string; no values are defined or checked in this class, so its
     * meaning comes from whatever sets it.
     */
    public String getMainStatus() {
        return mainStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }

    public void setBankcardNo(String bankcardNo) {
        this.bankcardNo = bankcardNo;
    }

    public void setMainStatus(String mainStatus) {
        this.mainStatus = mainStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
