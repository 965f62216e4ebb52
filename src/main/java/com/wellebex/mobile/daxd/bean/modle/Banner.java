package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

/**
 * One home-page banner: the picture to show and the page it links to (may be empty).
 */
public class Banner implements Serializable {
    private static final long serialVersionUID = 1L;

    private String picUrl;//图片地址
    private String linkUrl;//跳转链接

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
