package com.wellebex.mobile.daxd.bean.response;

import java.io.Serializable;

/**
 * Common reply of the bind-card services: a return code and its message.
 */
public class DefaultResponse implements Serializable {
    protected String returnCode;//返回码
    protected String returnMsg;//返回信息

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
