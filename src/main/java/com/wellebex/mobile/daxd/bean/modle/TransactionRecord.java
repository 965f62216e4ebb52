/*
 * Models one bill entry and derives month headings from its transTime text by fixed character
 * positions. This assumes a four-digit year, a separator, a two-digit month, a separator and a
 * two-digit day, as in yyyy/MM/dd. getThisMonth and getThisYear format the current date on every
 * call and overwrite their fields, so values given to their setters are not what those getters
 * return. displayMonth combines these to label an entry as the current month, a month of this
 * year, or a month of another year. isSection marks entries that act as separators between groups.
 */
package com.wellebex.mobile.daxd.bean.modle;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.g.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 介绍：交易
 */
public class TransactionRecord implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String day;
    private String month;
    private String thisMonth;        //本月的年月
    private String thisYear;
    private String productName;     //借款项目名称
    private BigDecimal transMoney;         //交易金额
    private String transName;       //交易名称
    private String transNo;         //交易编号
    private String transStatusName; //交易状态
    private String transTime;       //交易时间
    private String transType;       //交易类型 - 借款,还款
    private boolean isSection;      //是否是时间分隔区间

    /**
     * getDate gives the first seven characters, for example yyyy/MM, and these are matched against
     * today's month in the same format. If only the first four characters match this year, the
     * result is the month digits followed by 月. Otherwise it is the year, 年, the month and 月. A
     * null or too-short transTime makes getDate return "", which fails the first test. getYear
     * then throws inside this try, so the result is "".
     */
    public String displayMonth()
    {
        try
        {
            if (TextUtils.equals(getThisMonth(), getDate()))
                return "本月";
            else if (TextUtils.equals(getThisYear(), getYear()))
                return getMonth() + "月";
            else
                return getYear() + "年" + getMonth() + "月";
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Always returns an empty string.
     */
    public String displaySection()
    {
        return "";
    }

    public String getDate()
    {
        try
        {
            return transTime.substring(0, 7);
        } catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Takes characters 5 to 9, which are the month, separator and day, and caches them in day.
     * Throws on a null or shorter transTime.
     */
    public String getDay() throws Exception
    {
        day = transTime.substring(5, 10);
        return day;
    }

    public String getMonth() throws Exception
    {
        month = transTime.substring(5, 7);
        return month;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getThisMonth()
    {
        thisMonth = DateUtils.formatDate("yyyy/MM", new Date());
        return thisMonth;
    }

    public String getThisYear()
    {
        thisYear = DateUtils.formatDate(DateUtils.yearPattern, new Date());
        return thisYear;
    }

    public BigDecimal getTransMoney()
    {
        return transMoney;
    }

    public String getTransName()
    {
        return transName;
    }

    public String getTransNo()
    {
        return transNo;
    }

    public String getTransStatusName()
    {
        return transStatusName;
    }

    public String getTransTime()
    {
        return transTime;
    }

    public String getTransType()
    {
        return transType;
    }

    public String getYear() throws Exception
    {
        return transTime.substring(0, 4);
    }

    public boolean isSection()
    {
        return isSection;
    }

    /**
     * True only when transType is exactly 借款. Any other value, including null, counts as not a
     * loan.
     */
    public boolean loanType()
    {
        return TextUtils.equals(transType, "借款");
    }

    public void setDay(String day)
    {
        this.day = day;
    }

    public void setMonth(String month)
    {
        this.month = month;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setSection(boolean section)
    {
        isSection = section;
    }

    public void setThisMonth(String thisMonth)
    {
        this.thisMonth = thisMonth;
    }

    public void setThisYear(String thisYear)
    {
        this.thisYear = thisYear;
    }

    public void setTransMoney(BigDecimal transMoney)
    {
        this.transMoney = transMoney;
    }

    public void setTransName(String transName)
    {
        this.transName = transName;
    }

    public void setTransNo(String transNo)
    {
        this.transNo = transNo;
    }

    public void setTransStatusName(String transStatusName)
    {
        this.transStatusName = transStatusName;
    }

    public void setTransTime(String transTime)
    {
        this.transTime = transTime;
    }

    public void setTransType(String transType)
    {
        this.transType = transType;
    }
}
