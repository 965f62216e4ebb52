package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

/**
 * One city in the city chooser: name, city code, area id and the index letter it is sorted under
 * (an upper-case A–Z, or "#").
 */
public class SortModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;//城市名称
    private String code;//城市编码
    private String areaid;//区域id
    private String sortLetters;//显示数据拼音的首字母

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
