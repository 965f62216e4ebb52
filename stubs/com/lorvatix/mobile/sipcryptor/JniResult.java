// Stand-in for the secure keyboard's native cryptor (com.lorvatix.mobile.sipcryptor, a JNI library that is not
// served): a small Java replacement that keeps and checks the typed characters.
package com.lorvatix.mobile.sipcryptor;

/**
 * Result of one SipCryptorJni call: an error code (0 = ok) and a boolean or string value.
 */
public class JniResult {
    private final int errorCode;
    private final boolean boolResult;
    private final String stringResult;

    JniResult(int errorCode, boolean boolResult, String stringResult) {
        this.errorCode = errorCode;
        this.boolResult = boolResult;
        this.stringResult = stringResult;
    }

    static JniResult ok() {
        return new JniResult(0, false, null);
    }

    static JniResult ok(boolean value) {
        return new JniResult(0, value, null);
    }

    static JniResult ok(String value) {
        return new JniResult(0, false, value);
    }

    static JniResult error(int errorCode) {
        return new JniResult(errorCode, false, null);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean getBoolResult() {
        return boolResult;
    }

    public String getStringResult() {
        return stringResult;
    }
}
