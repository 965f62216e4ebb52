/*
 * Holds a card number, expiry date and CVV2 as Strings with no format checks, and is Serializable
 * so it can be written with Java serialization.
 */
package com.wellebex.mobile.daxd.bean.yqb;

import java.io.Serializable;

public class YQBCardSeqIdRequestBean implements Serializable {

    private String cardNo;
    private String expDate;
    private String cvv2;

    public String getCardNo() {
        return cardNo;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }
}
