/*
 * Pairs an electronic protocol's name with its link. Unlike the other models in this package it
 * does not implement Serializable, so it cannot be written with Java serialization on its own.
 */
package com.wellebex.mobile.daxd.bean.modle;

/**
 * 电子协议
 */

public class DaProtocolDocument {
    // 协议名称
    private String protocolName;
    // 协议链接
    private String url;

    public String getProtocolName() {
        return protocolName;
    }

    public String getUrl() {
        return url;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
