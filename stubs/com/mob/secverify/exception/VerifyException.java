// Stands in for Mob SecVerify's VerifyException (the SDK is not served here).
package com.mob.secverify.exception;

public class VerifyException extends Exception {
    private int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
