/*
 * Drives the Vungle SDK for rewarded video. The constructor starts SDK initialization, and on
 * success every given placement id is loaded. Each successful load stores its id in placementId,
 * so canPlayVideo and showVideo act on the placement that finished loading last. After each play
 * ends, all placements are loaded again. A load or play error reporting the SDK as not initialized
 * starts initialization again.
 */
package com.garrino.game.extensions.mob;

import android.app.Activity;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.garrino.game.extensions.Debug;

public class MyVungle {
    private Activity context;
    private String appId;
    private VungleInterface vungleInterface;

    /**
     * Null until the first load succeeds. With several ids, each onAdLoad overwrites it, so it
     * holds the last one reported.
     */
    private String placementId;
    /**
     * Loaded in full after init succeeds and again after every play ends.
     */
    private String[] placementIds;

    public interface VungleInterface{
        void onVungleCompleted();
        void onVungleFailed();
    }

    public MyVungle(Activity context, String appId, String[] placementIds,VungleInterface vungleInterface){
        this.placementIds = placementIds;
        this.context = context;
        this.appId = appId;
        this.vungleInterface = vungleInterface;
        initsdk();
    }

    private void initsdk(){
        // Initialization runs against the application context. Loading waits for onSuccess,
        // because loadVideo skips any request made before the SDK is ready.
        Vungle.init(appId, context.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                Debug.print("vungle onSuccess");
                // With an empty array nothing loads, and placementId stays null.
                for(int i=0; i<placementIds.length; i++){
                    loadVideo(placementIds[i]);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Debug.print("vungle onError : " + throwable.getMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                Debug.print("vungle onAutoCacheAdAvailable: " + placementId);
            }
        });
    }

    public boolean isInitialized(){
        return Vungle.isInitialized();
    }

    public boolean canPlayVideo(){
        return Vungle.canPlayAd(placementId);
    }
    /**
     * load ad
     */
    private void loadVideo(String placementId) {
        // A request made before initialization completes is dropped with a log, not queued.
        // onSuccess loads every placement once the SDK is ready.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementId, vungleLoadAdCallback);
        } else {
            Debug.print("vungle not initiliazed");
        }
    }

    /**
     * play ad
     */
    public void showVideo() {
        // When no ad is ready this only logs and the game gets no callback. AdxView calls
        // canPlayVideo before calling this.
        if (Vungle.canPlayAd(placementId)) {
            Vungle.playAd(placementId, null, vunglePlayAdCallback);
        }else{
            Debug.print("vungle cannot play");
        }
    }

    /**
     * load ad callback
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            Debug.print("vungle onAdLoaded : " + id);
            // Records which placement can now be played. showVideo and canPlayVideo read this
            // value.
            placementId = id;
        }

        @Override
        public void onError(String id, Throwable e) {
            Debug.print("vungle loaded error placementId:  " + id + "   ; error: " + e.getMessage());

            // A Throwable that is not a VungleException fails the cast and is only logged. Only
            // the not-initialized code triggers initsdk.
            try {
                // error code 9: re-initialize the SDK
                if ( ((VungleException)e).getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED ){
                    initsdk();
                }
            }catch (ClassCastException cse){
                Debug.print(cse.getMessage());
            }
        }
    };

    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String id) {
            Debug.print(" vungle onAdStart : " + id);
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            Debug.print(" vungle onAdEnd : " + id);
            // An ad closed before completion reports neither success nor failure to the game.
            if (completed) {
                Debug.print("vungle has completed ,and deliver goods");
                vungleInterface.onVungleCompleted();
            } else {
                Debug.print("vungle has not completed ");
            }

            // Reloads every placement after each play, whether or not it completed, so placementId
            // can point to a fresh ad.
            for(int i=0; i<placementIds.length; i++){
                loadVideo(placementIds[i]);
            }
        }

        @Override
        public void onError(String id, Throwable e) {
            Debug.print("vungle play on error : " + id + "  ; error: " + e);
            try {
                // error code 9: re-initialize the SDK
                if ( ((VungleException)e).getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED ){
                    initsdk();
                }
            }catch (ClassCastException cse){
                Debug.print(cse.getMessage());
            }
            // Failure is reported after any re-initialization has started, and whether or not the
            // cast succeeded.
            vungleInterface.onVungleFailed();
        }
    };


}
