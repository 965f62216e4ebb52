/*
 * Builds the query string for a bind-card request and holds the plain data that goes into it. The
 * outer bean carries merchant number, version, return and cancel URLs, request number and an
 * optional extfield. RequestMsgBean carries operateType, customerId and an ExtInfoBean with card
 * and identity fields. getRequestParams flattens RequestMsgBean to key=value text, encrypts it
 * with RsaCipher and Base64-encodes it, then URL-encodes it next to the outer fields.
 * setRequestMsg must be called first.
 */
package com.wellebex.mobile.daxd.bean.yqb;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.utils.Base64Utils;
import com.wellebex.mobile.daxd.utils.bindcard.UrlUtils;
import com.wellebex.mobile.daxd.utils.crypto.RsaCipher;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YQBBindCardRequestBean {

    private String merchantNo = AppConfig.MERCHANT_ID;
    private String version = "1.0";
    private String returnUrl = "http://app.example/yqbbindcard/return";
    private String cancelUrl = "http://app.example/yqbbindcard/cancel";
    /**
     * 绑卡请求信息对象，加密编码后作为requestMsg参数使用。
     */
    private RequestMsgBean requestMsg;
    /**
     * Set once at construction from the current local time with second resolution, giving 14
     * digits; two beans built in the same second get the same requestNo unless setRequestNo
     * overrides it.
     */
    private String requestNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    /**
     * Empty by default, which keeps the extfield pair out of getRequestParams until a non-empty
     * value is set.
     */
    private String extfield = "";

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getVersion() {
        return version;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public RequestMsgBean getRequestMsg() {
        return requestMsg;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getExtfield() {
        return extfield;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public void setRequestMsg(RequestMsgBean requestMsg) {
        this.requestMsg = requestMsg;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void setExtfield(String extfield) {
        this.extfield = extfield;
    }

    public String getRequestParams() {
        String requestMsgEnc = "";
        try {
            // Any exception here, including a NullPointerException when requestMsg was never set,
            // is caught and printed, leaving requestMsgEnc empty so the result still builds with
            // an empty requestMsg value.
            requestMsgEnc = Base64Utils.encode(RsaCipher.encryptByPrivateKey(requestMsg.getRequestParams().getBytes("UTF-8"),
                    AppConfig.PRIVATE_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // returnUrl, cancelUrl and the Base64 text are URL-encoded because they can hold
        // characters such as '/', '+', '=', ':' or '&' that would otherwise split or change the
        // query string; merchantNo, version and requestNo go in unchanged.
        String str = "merchantNo=" + merchantNo + "&version=" + version
                + "&returnUrl=" + UrlUtils.urlEncode(returnUrl)
                + "&cancelUrl=" + UrlUtils.urlEncode(cancelUrl)
                + "&requestMsg=" + UrlUtils.urlEncode(requestMsgEnc) + "&requestNo=" + requestNo;
        if (!TextUtils.isEmpty(extfield)) {
            str += "&extfield=" + extfield;
        }
        return str;
    }

    @Override
    public String toString() {
        // Readable form only: requestMsg appears unencrypted via RequestMsgBean.toString, URLs are
        // not encoded and extfield is shown even when empty.
        return "merchantNo=" + merchantNo + "&version=" + version + "&returnUrl=" + returnUrl + "&cancelUrl=" + cancelUrl + "&requestMsg=" + requestMsg + "&requestNo=" + requestNo + "&extfield=" + extfield;
    }

    public static class RequestMsgBean {
        // 操作类型
        private String operateType = "01";
        // 绑卡扩展信息域
        private ExtInfoBean extInfo;
        /**
         * 商户平台会员ID。
         */
        private String customerId;

        public String getOperateType() {
            return operateType;
        }

        public ExtInfoBean getExtInfo() {
            return extInfo;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public void setExtInfo(ExtInfoBean extInfo) {
            this.extInfo = extInfo;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        /**
         * Emits extInfo, operateType and customerId in that order, with extInfo as Gson JSON; for
         * example only bankCode "B" set, the default operateType and customerId "7" give
         * extInfo={"bankCode":"B"}&operateType=01&customerId=7, since Gson drops null fields.
         */
        public String getRequestParams() {
            String str = "extInfo="+new Gson().toJson(extInfo) + "&operateType=" + operateType + "&customerId=" + customerId;
            return str;
        }

        @Override
        public String toString() {
            return  "extInfo="+new Gson().toJson(extInfo) + "&operateType=" + operateType + "&customerId=" + customerId;
        }
    }

    /**
     * Serialized by Gson inside RequestMsgBean, so these field names are the JSON keys and
     * renaming one changes what is sent.
     */
    public static class ExtInfoBean {
        private String bankCode;
        private String cardTypeCode;
        private String cardNum;
        private String name;
        /**
         * 身份证号
         */
        private String identityNum;

        public String getBankCode() {
            return bankCode;
        }

        public String getCardTypeCode() {
            return cardTypeCode;
        }

        public String getCardNum() {
            return cardNum;
        }

        public String getName() {
            return name;
        }

        public String getIdentityNum() {
            return identityNum;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setCardTypeCode(String cardTypeCode) {
            this.cardTypeCode = cardTypeCode;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIdentityNum(String identityNum) {
            this.identityNum = identityNum;
        }

        @Override
        public String toString() {
            // Key=value text for reading only; the request carries the Gson JSON built in
            // RequestMsgBean instead.
            return "bankCode="+bankCode+"&cardTypeCode="+cardTypeCode+"&cardNum="+cardNum+"&name="+name+"&identityNum="+identityNum;
        }
    }
}
