/*
 * Interprets a bind-card reply by comparing the inherited returnCode with four code constants and
 * bindWay with "0" or "1", to decide whether the card is signed or counts as unbound on one
 * channel. Each check returns false when returnCode or bindWay is null or empty.
 */
package com.wellebex.mobile.daxd.bean.response;

import android.text.TextUtils;

public class IsBindCardResponse extends DefaultResponse {
    private String cardNo;//银行卡号
    private String bindWay;//绑卡方式
    public static String sign_pab = "1001";//1001表示已签约 PAB
    public static String sign_union = "1002";//1002表示已签约银联
    public static String sign_both = "1003";// 1003表示两者均已签约
    public static String sign_either = "1004";// 1004表示二者任意其一
    public String getBindWay() {
        return bindWay;
    }

    public String getCardNo() {
        return cardNo;
    }

	/** 返回是否已签约 */
	public boolean isBind(){
		// bindWay "0" pairs with the PAB code and "1" with the union code, and "1003" counts for
		// either; bindWay "1" with returnCode "1003" gives true, while bindWay "1" with "1001"
		// gives false.
		if(!TextUtils.isEmpty(returnCode) && !TextUtils.isEmpty(bindWay)){
			if("0".equals(bindWay) && ( sign_pab.equals(returnCode) || sign_both.equals(returnCode) ) ){
				return true;
			}else if("1".equals(bindWay) && ( sign_union.equals(returnCode) || sign_both.equals(returnCode) )){
				return true;
			}else {
				return false;
			}
		}else{
			return false;
		}
	}

	/** 银联卡解约 */
    public boolean isUnionUnbind(){

        if(!TextUtils.isEmpty(returnCode) && !TextUtils.isEmpty(bindWay)){
            // True only for bindWay "1" with returnCode "1001" or "1004"; "1003" gives false here,
            // even though isBind would return true.
            if("1".equals(bindWay) && (sign_pab.equals(returnCode) || sign_either.equals(returnCode))){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

	/** PAB 卡解约 */
	public boolean isYqbUnbind(){
		if(!TextUtils.isEmpty(returnCode) && !TextUtils.isEmpty(bindWay)){
			// Mirror of isUnionUnbind for bindWay "0": true only with returnCode "1002" or "1004".
			if("0".equals(bindWay) && (sign_union.equals(returnCode) || sign_either.equals(returnCode))){
				return true;
			}else {
				return false;
			}
		}else {
			return false;
		}
	}

    public void setBindWay(String bindWay) {
        this.bindWay = bindWay;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public String toString() {
        // Includes the inherited returnCode and returnMsg along with this class's two fields.
        return "IsBindCardResponse{" +
                "returnCode='" + returnCode + '\'' +
                ", returnMsg='" + returnMsg + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", bindWay='" + bindWay + '\'' +
                '}';
    }
}
