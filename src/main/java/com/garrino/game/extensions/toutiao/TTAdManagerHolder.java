package com.garrino.game.extensions.toutiao;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the app's one Pangle ad manager. It is made on first use, so callers need no set-up.
 */
public class TTAdManagerHolder {
    private static TTAdManager adManager;

    public static synchronized TTAdManager get() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }
}
