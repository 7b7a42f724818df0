/*
 * Checked exception for app-server login failures, carrying a numeric code beside message and
 * cause.
 */
package com.belvitor.game.llpoker.smslogin;

/**
 * 应用服务器登录失败时的错误：错误码、错误信息和原因
 */
public class DemoException extends Exception {

    private int code;

    public DemoException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
