/*
 * Holds the account a loan is paid into: bank logo, name and number, a bind status, a main card
 * number, a main Alipay account and a payment channel, all as strings. displayMainCard is the only
 * method besides the getters and setters. It derives the card text shown to the user from
 * mainBankCardNo.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.g.StringUtils;

import java.io.Serializable;

public class RecvAccount implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String bankLogo;                //银行卡logo
    private String bankName;                //银行名
    private String bankNo;                  //银行编号
    /**
     * Bind status is a plain string, not a boolean, so its meaning rests on the string values that
     * callers compare it with.
     */
    private String bindCardStatus;          //是否绑卡
    private String mainAlipayAccount;       //主支付宝账户
    private String mainBankCardNo;          //主借款到账银行卡
    private String paywayChannel;           //支付通道


    /**
     * Same rule as ProductDetail.displayMainCard. A null or empty number gives "". Otherwise
     * indices 0 up to length minus 4 go to StringUtils.replaceRange, which keeps the last four
     * characters out of that range; for a 16-digit number the range is 0 to 12.
     */
    public String displayMainCard()
    {
        if (TextUtils.isEmpty(mainBankCardNo))
            return "";
        return StringUtils.replaceRange(mainBankCardNo, "**** **** **** ", 0, mainBankCardNo.length() - 4);
    }

    public String getBankLogo()
    {
        return bankLogo;
    }

    public String getBankName()
    {
        return bankName;
    }

    public String getBankNo()
    {
        return bankNo;
    }

    public String getBindCardStatus()
    {
        return bindCardStatus;
    }

    public String getMainAlipayAccount()
    {
        return mainAlipayAccount;
    }

    public String getMainBankCardNo()
    {
        return mainBankCardNo;
    }

    public String getPaywayChannel()
    {
        return paywayChannel;
    }

    public void setBankLogo(String bankLogo)
    {
        this.bankLogo = bankLogo;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo)
    {
        this.bankNo = bankNo;
    }

    public void setBindCardStatus(String bindCardStatus)
    {
        this.bindCardStatus = bindCardStatus;
    }

    public void setMainAlipayAccount(String mainAlipayAccount)
    {
        this.mainAlipayAccount = mainAlipayAccount;
    }

    public void setMainBankCardNo(String mainBankCardNo)
    {
        this.mainBankCardNo = mainBankCardNo;
    }

    public void setPaywayChannel(String paywayChannel)
    {
        this.paywayChannel = paywayChannel;
    }
}
