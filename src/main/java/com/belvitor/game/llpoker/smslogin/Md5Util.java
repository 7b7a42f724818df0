/*
 * MD5 digest of a string in the given charset, as 32 lowercase hex digits. An unknown charset or a
 * missing algorithm is rethrown as IllegalArgumentException.
 */
package com.belvitor.game.llpoker.smslogin;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * 按 charset 编码后做 MD5，返回小写十六进制字符串
     */
    public static String MD5Encode(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a signed byte into 0..255, so byte -1 gives "ff" and byte 10 gives
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
