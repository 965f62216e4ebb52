/*
 * Serializable holder for a product's id, online status and processing channel as the interface
 * returns them, with nothing beyond field access.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

/**
 * 产品属性（接口返回）
 */
public class DaProductAttri implements Serializable {

    /**
     * Fixed serial version; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    // 产品Id，唯一标识
    private String productId;
    // 上线状态
    private String uploadonlineStatus;
    // 上线渠道
    private String processChannel;

    public String getProcessChannel() {
        return processChannel;
    }

    public String getProductId() {
        return productId;
    }

    public String getUploadonlineStatus() {
        return uploadonlineStatus;
    }

    public void setProcessChannel(String processChannel) {
        this.processChannel = processChannel;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUploadonlineStatus(String uploadonlineStatus) {
        this.uploadonlineStatus = uploadonlineStatus;
    }
}
