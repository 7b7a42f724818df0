// Stands in for Mob SecVerify's holder of the page event callbacks (the SDK is not served here).
// The app sets none.
package com.mob.secverify.core;

import com.mob.secverify.OAuthPageEventCallback;

public class f {
    private static final f instance = new f();

    public static f a() {
        return instance;
    }

    public OAuthPageEventCallback.a h() {
        return null;
    }
}
