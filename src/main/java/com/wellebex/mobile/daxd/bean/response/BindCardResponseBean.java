package com.wellebex.mobile.daxd.bean.response;

/**
 * Reply of the UnionPay signing services: returnCode "0000" success, "9999" failure, "6666" pending.
 */
public class BindCardResponseBean extends DefaultResponse {
}
