/*
 * Lists the banks of interest as Chinese full names with short codes, and offers lookups over
 * them: contains checks whether any full name occurs inside the given text, find needs an exact
 * full name, and valuesStr joins all full names with the Chinese enumeration comma. Its setters
 * mutate the shared enum constants.
 */
package com.wellebex.mobile.daxd.bean.enums;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.utils.LogUtils;

public enum YQBBankEnum {

    BANK1("平安银行", "PAB"),
    BANK2("上海银行", "BOS"),
    BANK3("广发银行", "GDB"),
    BANK4("建设银行", "CCB"),
    BANK5("中国银行", "BOC"),
    BANK6("交通银行", "BOCOM"),
    BANK7("兴业银行", "CIB"),
    BANK8("华夏银行", "HXB"),
    BANK9("北京银行", "BCCB"),
    BANK10("光大银行", "CEB"),
    BANK11("工商银行", "ICBC");

    private String name;
    private String sortName;

    YQBBankEnum(String name, String sortName) {
        this.name = name;
        this.sortName = sortName;
    }

    /**
     * 判断是否包含需要关注的银行
     */
    public static boolean contains(String name) {
        // Null or empty input logs a warning and returns false.
        if (TextUtils.isEmpty(name)) {
            LogUtils.warn("银行名称为空");
            return false;
        }
        for (YQBBankEnum yqbBankEnum : YQBBankEnum.values()) {
            // Substring test, so input that includes a listed name with extra text around it still
            // matches.
            if (name.contains(yqbBankEnum.getName()))
                return true;
        }
        return false;
    }

    /**
     * 根据名称查找银行
     */
    public static YQBBankEnum find(String name) {
        for (YQBBankEnum yqbBankEnum : YQBBankEnum.values()) {
            // Exact match on the full Chinese name; the short code is not consulted.
            if (yqbBankEnum.getName().equals(name))
                return yqbBankEnum;
        }
        return null;
    }


    /**
     * 获取所有银行的全称
     */
    public static String valuesStr() {

        StringBuilder builder = new StringBuilder();
        for (YQBBankEnum yqbBankEnum : YQBBankEnum.values()) {
            builder.append(yqbBankEnum.name).append("、");
        }
        // Removes the separator left after the last name.
        builder.deleteCharAt(builder.lastIndexOf("、"));
        return builder.toString();
    }

    public String getName() {
        return name;
    }

    public String getSortName() {
        return sortName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
