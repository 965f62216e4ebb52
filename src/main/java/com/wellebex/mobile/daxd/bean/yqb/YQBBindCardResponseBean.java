/*
 * Holds the response code, response message and request number of a bind-card reply.
 */
package com.wellebex.mobile.daxd.bean.yqb;

import android.text.TextUtils;

public class YQBBindCardResponseBean {

    private String respCode;
    private String responseMsg;
    private String requestNo;

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getResponseMsg() {
        // Null and empty messages both come back as "", so callers can use the result without a
        // null check; the other getters can return null.
        if (TextUtils.isEmpty(responseMsg)) {
            return "";
        }
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
