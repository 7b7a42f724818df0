/*
 * Keeps a reward callback and the first id from refIds, then calls loadVideo from the constructor;
 * the nested RewardInterface lets a caller learn whether a rewarded video completed or failed.
 */
package com.garrino.game.extensions.mob;

import android.app.Activity;

public class MyVideo{
    private String refId;
    private void print(String str){
        System.out.println("Adx Vungle: "+str);
    }
    private RewardInterface rewardInterface;
    public MyVideo(Activity context, RewardInterface rewardInterface, String appid, String[] refIds) {
        this.rewardInterface = rewardInterface;
        // refIds must be non-null and hold at least one element, or this line throws; any further
        // entries are ignored.
        refId = refIds[0];
        loadVideo();
    }


    public void onResume() {

    }

    public void onPause() {

    }
    public void onDestroy() {

    }
    public void showVideo() {

    }
    private void loadVideo() {

    }

    public interface RewardInterface {
        void onRewardComplete();
        void onRewardFail();

    }

}
