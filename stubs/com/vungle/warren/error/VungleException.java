// Stand-in for the Vungle SDK's VungleException: an error with the SDK's numeric code.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int VUNGLE_NOT_INTIALIZED = 9;

    private final int code;

    public VungleException(int code) {
        super("vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
