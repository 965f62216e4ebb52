package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

/**
 * One picture of a merchant (league): its image URL.
 */
public class LeaguePicDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;//图片地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
