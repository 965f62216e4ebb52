/*
 * Base for request beans that carry their busiNo in a transient field.
 */
package com.wellebex.mobile.daxd.bean.request;

public class RequestBean {
    /**
     * Transient, so serializers that honour the modifier leave it out of this bean's JSON;
     * BaseRequest copies it into its own field.
     */
    private transient String busiNo;

    public RequestBean(String busiNo) {
        this.busiNo = busiNo;
    }

    public String getBusiNo() {
        return busiNo;
    }

    public void setBusiNo(String busiNo) {
        this.busiNo = busiNo;
    }
}
