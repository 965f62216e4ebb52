/*
 * Generic request envelope that pairs a business code string, busiNo, with a typed payload,
 * busiObject. The no-arg constructor leaves both fields null until the setters are called.
 */
package com.wellebex.mobile.daxd.bean;

/**
 * <pre>
 * 类描述：
 *     公共请求参数格式
 * </pre>
 */
public class BaseRequestBean<T> {

    private String busiNo;

    private T busiObject;

    public BaseRequestBean() {

    }

    public BaseRequestBean(String busiNo, T busiObject) {
        this.busiNo = busiNo;
        this.busiObject = busiObject;
    }

    public String getBusiNo() {
        return busiNo;
    }

    /**
     * Returns Object rather than T, so callers have to cast the payload.
     */
    public Object getBusiObject() {
        return busiObject;
    }

    public void setBusiNo(String busiNo) {
        this.busiNo = busiNo;
    }

    public void setBusiObject(T busiObject) {
        this.busiObject = busiObject;
    }
}
