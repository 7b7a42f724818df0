// Stand-in for Baidu mobile statistics' StatService: keeps the settings and the page resumes and
// pauses it is told of, in memory, instead of sending them. Maven Central serves the real
// com.baidu.mobstat:mtj-sdk 4.0.7.6, but its classes have no stack map frames and fail the JVM's
// verifier (they are built for Android's runtime only), and it reports to an outside server.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
    static String appKey;
    static String channel;
    static boolean debug;
    /** Each entry is "resume " or "pause " followed by the activity's class name. */
    public static final List<String> events = new ArrayList<String>();

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppChannel(Context context, String appChannel, boolean saveChannel) {
        channel = appChannel;
    }

    public static void setDebugOn(boolean debugOn) {
        debug = debugOn;
    }

    public static synchronized void onResume(Activity activity) {
        events.add("resume " + activity.getClass().getName());
    }

    public static synchronized void onPause(Activity activity) {
        events.add("pause " + activity.getClass().getName());
    }
}
