/*
 * Holds a user's profile and account status values as strings, and also declares string constants
 * used as keys for storing user-related values. The fields and the constants are separate: no
 * method here reads or writes through a key, and the getters and setters touch only the fields.
 * Several keys share their text with a field name, such as completeStep, idKind, idNo, mobile,
 * unReadCount, activeStatus, userAccount, userName and realStatus. Other keys match no field.
 */
package com.wellebex.mobile.daxd.bean.modle;

/**
 * 介绍：存储用户信息 key 键
 */
public class UserInfo
{
    /**
     * Every field is a String, including the statuses and the unread count, so any numeric or
     * yes/no meaning depends on the text values callers compare against.
     */
    private String accountPwdStatus;
    private String activeStatus;
    private String completeStep;
    private String idKind;
    private String idNo;
    private String mobile;
    private String orgId;
    private String pfOrgId;
    private String realStatus;
    private String sexType;
    private String unReadCount;
    private String userAccount;
    private String userId;
    private String userName;

    /**
     * Each constant's value, not its name, is the key text. Renaming a constant keeps the same
     * key, but changing its string points to a different stored entry.
     */
    public static final String COMPLETESTEP = "completeStep";
    public static final String DEV_VERSION = "dev_version";
    public static final String IF_PAYPASS = "if_paypass";
    public static final String IF_SETADDRESS = "if_setaddress";
    /**
     * The key text is upper case and differs from the constant name, unlike most keys here.
     */
    public static final String IDADDRESS = "IDENTITY_ADDRESS";      //地址
    public static final String IDKIND = "idKind";                   //证件类型
    public static final String IDNO = "idNo";                       //身份证号
    public static final String IS_LOGIN = "is_login";               //登录标识
    public static final String IDENTITY_FRONT_URL = "IDENTITY_FRONT_URL";         //身份证照
    public static final String IDENTITY_REVERSE_URL = "IDENTITY_REVERSE_URL";
    public static final String MOBILE = "mobile";
    /**
     * The key ends in CN, while the matching field is sexType.
     */
    public static final String SEXTYPECN = "sexTypeCN";             //性别
    public static final String CITY_ID = "locationcityid";
    public static final String CITY_CODE = "locationcitycode";
    public static final String CITY_NAME = "locationcityname";
    public static final String UNREAD_COUNT = "unReadCount";
    public static final String ACTIVE_STATUS = "activeStatus";
    /**
     * The key text user_no does not match the userId field name.
     */
    public static final String USER_NO = "user_no";                 //用户ID
    public static final String USERACCOUNT = "userAccount";         //账户
    public static final String USERNAME = "userName";               //用户名
    /**
     * The constant is named IF_REALSTATUS, but its text equals the realStatus field name.
     */
    public static final String IF_REALSTATUS = "realStatus";              //是否实名认证


    public String getAccountPwdStatus()
    {
        return accountPwdStatus;
    }

    public String getActiveStatus()
    {
        return activeStatus;
    }

    public String getCompleteStep()
    {
        return completeStep;
    }

    public String getIdKind()
    {
        return idKind;
    }

    public String getIdNo()
    {
        return idNo;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getOrgId()
    {
        return orgId;
    }

    public String getPfOrgId()
    {
        return pfOrgId;
    }

    public String getRealStatus()
    {
        return realStatus;
    }

    public String getSexType()
    {
        return sexType;
    }

    public String getUnReadCount()
    {
        return unReadCount;
    }

    public String getUserAccount()
    {
        return userAccount;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setAccountPwdStatus(String accountPwdStatus)
    {
        this.accountPwdStatus = accountPwdStatus;
    }

    public void setActiveStatus(String activeStatus)
    {
        this.activeStatus = activeStatus;
    }

    public void setCompleteStep(String completeStep)
    {
        this.completeStep = completeStep;
    }

    public void setIdKind(String idKind)
    {
        this.idKind = idKind;
    }

    public void setIdNo(String idNo)
    {
        this.idNo = idNo;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setOrgId(String orgId)
    {
        this.orgId = orgId;
    }

    public void setPfOrgId(String pfOrgId)
    {
        this.pfOrgId = pfOrgId;
    }

    public void setRealStatus(String realStatus)
    {
        this.realStatus = realStatus;
    }

    public void setSexType(String sexType)
    {
        this.sexType = sexType;
    }

    public void setUnReadCount(String unReadCount)
    {
        this.unReadCount = unReadCount;
    }

    public void setUserAccount(String userAccount)
    {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }
}
