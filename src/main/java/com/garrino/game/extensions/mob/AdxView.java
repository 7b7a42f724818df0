/*
 * Joins two rewarded-video sources behind one RewardedInterface. showVideo uses MyVungle when its
 * SDK is initialized and has an ad ready; otherwise it falls back to Toutiao. Both sources report
 * through the callbacks implemented here, and each callback forwards straight to ri. Interstitials
 * come only from Toutiao.
 */
package com.garrino.game.extensions.mob;

import android.app.Activity;

import com.garrino.game.extensions.Debug;
import com.garrino.game.extensions.consts;

public class AdxView implements Toutiao.RewardedInterface, MyVungle.VungleInterface{
    private String TAG = AdxView.class.getSimpleName();
    private String[] keys;
    private Toutiao toutiao;
    private MyVungle myVungle = null;
    private RewardedInterface ri;
    public interface RewardedInterface{
        void onRewardComplete();
        void onRewardFail();
    }

    private Activity context;

    public AdxView(Activity context, RewardedInterface ri){
        this.context = context;
        this.ri = ri;
        keys = new String[]{"YOUR_SDK_KEY"};
        // Both helpers start their first loads in their constructors, so loading begins as soon as
        // this object is built.
        toutiao = new Toutiao(context,this);
        myVungle = new MyVungle(context, "YOUR_VUNGLE_APP_ID",consts.vungle_ref_ids, this);
    }

    /**
     * Releases Toutiao's current interstitial through its onDestroy.
     */
    public void onDestroy(){
        if(toutiao != null){
            toutiao.onDestroy();
        }
    }

    public void loadInstl() {
        if(toutiao != null){
            toutiao.loadInstl();
        }
    }

    public void showInstl() {
        if(toutiao != null){
            toutiao.showInstl();
        }
    }

    public void showVideo() {
        // When the Vungle check fails, Toutiao is tried. If it has no video loaded, ri still
        // receives onRewardFail through onRewardFail below.
        if(myVungle != null && myVungle.isInitialized() &&myVungle.canPlayVideo()){
            myVungle.showVideo();
        }else if(toutiao != null){
            toutiao.showVideo();
        }
    }

    @Override
    public void onRewardComplete() {
        ri.onRewardComplete();
    }

    @Override
    public void onRewardFail() {
        ri.onRewardFail();
    }

    /**
     * Only a completed Vungle play arrives here. A play ended early calls neither this nor
     * onVungleFailed.
     */
    @Override
    public void onVungleCompleted() {
        Debug.print("vungle completed");
        ri.onRewardComplete();
    }

    @Override
    public void onVungleFailed() {
        ri.onRewardFail();
    }

    public void onResume(){

    }
    public void onPause(){

    }
}
