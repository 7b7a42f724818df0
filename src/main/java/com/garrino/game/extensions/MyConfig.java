/*
 * Holds three fixed Pangle ad code ids as private constants, one each for splash, interstitial and
 * video, and hands each out through its own static getter, so callers need no instance.
 */
package com.garrino.game.extensions;

/**
 * Pangle (CSJ) ad code ids of this app.
 */
public class MyConfig {
    private static final String CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID";
    private static final String CSJ_INSTL_ID = "YOUR_CSJ_INSTL_ID";
    private static final String CSJ_VIDEO_ID = "YOUR_CSJ_VIDEO_ID";

    public static String getCsjSplashId() {
        return CSJ_SPLASH_ID;
    }

    public static String getCsjInstlId() {
        return CSJ_INSTL_ID;
    }

    public static String getCsjVideoId() {
        return CSJ_VIDEO_ID;
    }
}
