// Stand-in for the Pangle (Toutiao) ad SDK's TTRewardVideoAd: shows a plain dialog as the video,
// plays it to the end in VIDEO_MILLIS on the main Looper, verifies the slot's reward and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTRewardVideoAd {
    static final int VIDEO_MILLIS = 3000;

    private final AdSlot adSlot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Always plays to the end and verifies the reward. With no skip or bar, onSkippedVideo,
     * onAdVideoBarClick and onVideoError are never called, unlike in the real SDK.
     */
    public void showRewardVideoAd(Activity activity) {
        View video = new View(activity);
        video.setBackgroundColor(Color.BLACK);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(video);
        dialog.setCancelable(false);
        dialog.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName);
                dialog.dismiss();
                listener.onAdClose();
            }
        }, VIDEO_MILLIS);
    }
}
