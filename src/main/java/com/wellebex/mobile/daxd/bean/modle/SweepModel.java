/*
 * Carries a league id and name, a loan amount and a revOrderId, all as strings, and is
 * Serializable. It has no logic beyond getters and setters.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

public class SweepModel implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String leagueId;            //核心企业code
    private String leagueName;          //核心企业名称
    /**
     * The loan amount is held as text, not BigDecimal, so any arithmetic needs parsing first. A
     * null or non-numeric value is stored as given.
     */
    private String loanAmount;          //贷款额度
    private String revOrderId;          //兑换的订单id

    public String getLeagueId()
    {
        return leagueId;
    }

    public String getLeagueName()
    {
        return leagueName;
    }

    public String getLoanAmount()
    {
        return loanAmount;
    }

    public String getRevOrderId()
    {
        return revOrderId;
    }

    public void setLeagueId(String leagueId)
    {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName)
    {
        this.leagueName = leagueName;
    }

    public void setLoanAmount(String loanAmount)
    {
        this.loanAmount = loanAmount;
    }

    public void setRevOrderId(String revOrderId)
    {
        this.revOrderId = revOrderId;
    }
}
