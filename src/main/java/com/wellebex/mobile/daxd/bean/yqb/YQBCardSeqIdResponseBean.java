/*
 * Holds the status, description and card sequence ID of a card-sequence reply as Strings; it is
 * Serializable, and with no serialVersionUID declared, changing its fields changes the computed
 * one.
 */
package com.wellebex.mobile.daxd.bean.yqb;

import java.io.Serializable;

public class YQBCardSeqIdResponseBean implements Serializable {

    private String status;
    private String desc;
    private String cardSeqId;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getCardSeqId() {
        return cardSeqId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCardSeqId(String cardSeqId) {
        this.cardSeqId = cardSeqId;
    }
}
