/*
 * Dictionary entry that plugs into the SelectModle base and into picker views, keeping an id, a
 * value, display text and an order number, all as strings. getLable, getPickerViewText and
 * toString all return dictPrompt, so lists, pickers and plain string conversion show the same
 * text.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

/**
 * 字典表
 */
public class Dictionary extends SelectModle implements Serializable {

    /**
     * Fixed serial version, so saved entries stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    // 字典ID
    private String dictId;
    // 值
    private String value;
    // 显示内容
    private String dictPrompt;
    // 排序号
    private String orderId;

    public String getDictId() {
        return dictId;
    }

    public String getDictPrompt() {
        return dictPrompt;
    }

    @Override
    public String getLable() {
        return dictPrompt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPickerViewText() {
        return dictPrompt;
    }

    public String getValue() {
        return value;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public void setDictPrompt(String dictPrompt) {
        this.dictPrompt = dictPrompt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns null when dictPrompt is unset.
        return dictPrompt;
    }
}
