/*
 * Null-or-empty check on an object's string form.
 */
package com.belvitor.game.llpoker.smslogin;

public class BaseUtils {

    /**
     * null 或字符串形式为空时返回 true
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().length() == 0;
    }
}
