/*
 * Serializable record of a loan application order, holding league, amount, organization and order
 * identifiers as plain strings with bare getters and setters.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

//贷款申请借款订单
public class LoanOrder implements Serializable {

    /**
     * Kept constant so serialized orders stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 联盟编码
     */
    private String leagueId;
    /**
     * 联盟名称
     */
    private String leagueName;
    /**
     * 申请金额
     */
    private String loanAmount;
    /**
     * 机构id
     */
    private String orgId;
    /**
     * 唯一编码
     */
    private String revOrderId;

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    /**
     * The amount is a String, so no parsing or range check happens here.
     */
    public String getLoanAmount() {
        return loanAmount;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getRevOrderId() {
        return revOrderId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRevOrderId(String revOrderId) {
        this.revOrderId = revOrderId;
    }
}
