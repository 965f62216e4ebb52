/*
 * Plain holder for the fields of a bind-card result: bank card ID, customer ID, member account,
 * mobile, request serial number, memo and response code, each a String with a getter and setter
 * and no checks, so any field not set reads as null.
 */
package com.wellebex.mobile.daxd.bean.yqb;

public class YQBBindCardResponseMsgBean {
    /**
     * 银行卡ID
     */
    private String bankCardId;
    /**
     * Same name as the member ID field sent in YQBBindCardRequestBean.RequestMsgBean.
     */
    private String customerId;
    /**
     * 会员帐号
     */
    private String regAccount;
    private String mobile;
    /**
     * 请求流水号
     */
    private String requestNo;
    private String memo;
    /**
     * Kept as a String, like respCode in YQBBindCardResponseBean.
     */
    private String respCode;

    public String getBankCardId() {
        return bankCardId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getRegAccount() {
        return regAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getMemo() {
        return memo;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRegAccount(String regAccount) {
        this.regAccount = regAccount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
