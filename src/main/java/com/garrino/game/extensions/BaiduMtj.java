package com.garrino.game.extensions;

import android.app.Activity;

import com.baidu.mobstat.StatService;

/**
 * Baidu statistics for one activity: the app key, channel and debug flag are handed over at
 * construction, and the activity's onResume/onPause report each resume and pause.
 */
public class BaiduMtj {
    private Activity activity;

    public BaiduMtj(Activity activity, String appKey, String androidId, String channel, boolean debug){
        this.activity = activity;
        StatService.setAppKey(appKey);
        StatService.setAppChannel(activity, channel, true);
        StatService.setDebugOn(debug);
    }

    public void onResume(){
        StatService.onResume(activity);
    }

    public void onPause(){
        StatService.onPause(activity);
    }
}
