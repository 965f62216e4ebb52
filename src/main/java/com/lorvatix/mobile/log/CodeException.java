package com.lorvatix.mobile.log;

/**
 * Error of the secure keyboard, carrying the error code of the failed operation.
 */
public class CodeException extends Exception {
    private final int code;

    public CodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
