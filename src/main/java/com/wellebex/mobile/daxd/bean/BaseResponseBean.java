/*
 * Generic response envelope holding a success flag, an error code, an error message, an exception
 * message and a typed payload in busiObject. It has only accessors and no check ties the fields
 * together. Callers must test isSuccess themselves, and busiObject can be null whenever it was
 * never set.
 */
package com.wellebex.mobile.daxd.bean;

public class BaseResponseBean<T> {


    /**
     * 是否成功
     */
    private boolean success;

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * 异常信息
     */
    private String exceptionMsg;

    /**
     * 泛型的实体类
     */
    private T busiObject;

    public T getBusiObject() {
        return busiObject;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    /**
     * False unless setSuccess(true) ran, because boolean fields start as false.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setBusiObject(T busiObject) {
        this.busiObject = busiObject;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
