/*
 * Keeps the Activity and an interstitial id passed to the constructor while appId and tokenId are
 * not stored, and offers showInstl plus a readiness check that returns true regardless of state.
 */
package com.garrino.game.extensions.mob;

import android.app.Activity;
import android.util.Log;

public class Youtou {
    private String TAG = Youtou.class.getSimpleName();
    private String instlId;
    private Activity context;

    public Youtou(Activity context, String appId, String tokenId, String id) {
        this.context = context;
        this.instlId = id;
    }

    private void initInstl() {
        Log.e(TAG, "加载youtou广告");

    }

    public void showInstl() {
        Log.e(TAG, "展示youtou插屏");
    }

    public boolean isYoutouReady() {
        return true;
    }

}
