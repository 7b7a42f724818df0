/*
 * Wraps the same ad SDK as AdsPlugin and uses a template interstitial in place of the plain one.
 * showInstl requests one express ad, keeps it in mTTAd, binds its listeners, and renders it. The
 * ad is shown only when rendering succeeds. The rewarded video works as in AdsPlugin: the
 * constructor starts the first load, mttRewardVideoAd holds the ad until showVideo, and onAdShow
 * starts the next load. The verdict reaches the caller through RewardedInterface. onDestroy
 * releases the current interstitial.
 */
package com.garrino.game.extensions.mob;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrino.game.extensions.Debug;
import com.garrino.game.extensions.MyConfig;
import com.garrino.game.extensions.toutiao.TTAdManagerHolder;

import java.util.List;

/**
 * The Activity given to the constructor is used to create the loaders and to show both ad kinds.
 */
public class Toutiao {
    private Activity context;
    private Context mContext;
    private RewardedInterface rewardedInterface;
    private TTAdNative instl;
    private TTAdNative video;
    /**
     * Shared by the interstitial's and the video's download listeners. Only the video listener's
     * onIdle clears it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Null until a video loads. showVideo clears it, and each new load overwrites it.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * The current express interstitial. It is kept after showing and destroyed when the next one
     * loads or in onDestroy.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Wall-clock milliseconds at which the current interstitial began rendering.
     */
    private long startTime = 0;

    public interface RewardedInterface{
        void onRewardComplete();
        void onRewardFail();
    }

    /**
     * The loaders must exist before loadVideo runs. Until the asynchronous load returns, showVideo
     * reports onRewardFail.
     */
    public Toutiao(Activity context,RewardedInterface rewardedInterface){
        this.context = context;
        this.mContext = context.getBaseContext();
        this.rewardedInterface = rewardedInterface;
        instl = TTAdManagerHolder.get().createAdNative(context);
        video = TTAdManagerHolder.get().createAdNative(context);
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        loadVideo();
    }

    /**
     * Only the interstitial is released here. A held rewarded video stays in its field.
     */
    public void onDestroy(){
        if(null != mTTAd){
            mTTAd.destroy();
        }
    }
    public void onResume(){

    }
    public void onPause(){

    }
    /**
     * Nothing to preload, because showInstl both requests and shows the interstitial.
     */
    public void loadInstl(){

    }
    /**
     * Each call sends a fresh request. The ad is shown only after its render succeeds, so a failed
     * load or render shows nothing and tells the game nothing.
     */
    public void showInstl(){
        Debug.print("showInstl : " + MyConfig.getCsjInstlId());
        loadExpressAd(MyConfig.getCsjInstlId());
    }
    public void loadVideo(){
        Debug.print("video id = " + MyConfig.getCsjVideoId());
        //视频播放方向
        loadAd(MyConfig.getCsjVideoId(), 2);
    }
    /**
     * Reports a failure when no ad is loaded. Clearing the field after showing prevents the same
     * ad from being replayed.
     */
    public void showVideo(){
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(this.context);
            mttRewardVideoAd = null;
        } else {
            rewardedInterface.onRewardFail();
        }
    }


    //加载模板插屏广告，渲染成功后展示
    private void loadExpressAd(String codeId) {
        // Asks for one ad, a 350 template width with height 0, and a 640 by 320 image.
        // onNativeExpressAdLoad uses only the first element of the returned list.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        instl.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Load failures are only logged. mTTAd keeps whatever ad it held before.
                Debug.print("加载个性化模板失败: "+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns here, leaving the previous mTTAd in place and
                // showing nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The ad shown before is released first.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                // The ad must be in mTTAd before rendering, because onRenderSuccess shows mTTAd
                // rather than the view it receives.
                mTTAd = ads.get(0);
                // Listeners are bound before render is called, so the render outcome reaches
                // onRenderSuccess or onRenderFail.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });

    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Debug.print("广告关闭");
            }

            @Override
            public void onAdClicked(View view, int type) {
                Debug.print("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Debug.print("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Nothing is shown after a render failure. The ad stays in mTTAd until the next
                // load or onDestroy.
                Debug.print(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Debug.print("渲染成功");
                // Showing happens only here, after a successful render, in the constructor's
                // Activity.
                mTTAd.showInteractionExpressAd(context);
            }
        });
        //        如果是下载类型的广告，可以注册下载监听器
        if (ad.getInteractionType() != 4){
            // Ads with any interaction type other than 4 keep only the interaction listener above.
            return;
        }
        // These events are logged only and report nothing to the game.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Debug.print("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs once per download. This listener never clears the flag, so it may stay set
                // until the video listener's onIdle resets it.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Debug.print("下载中，点击暂停");
                }
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Debug.print("下载暂停，点击继续");
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Debug.print("下载失败，点击重新下载");

            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Debug.print("点击安装");
            }
            @Override
            public void onInstalled(String fileName, String appName) {
                Debug.print("安装完成，点击图片打开");
            }
        });
    }

    /**
     * Builds the rewarded slot with the given id and orientation (2 from loadVideo), a 1080 by
     * 1920 image size, and fixed reward, user and extra values. The loaded ad reaches
     * mttRewardVideoAd through the callback below.
     */
    private void loadAd(String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //请求广告
        video.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A failed load leaves mttRewardVideoAd null after a show, so showVideo reports a
            // failure until loadVideo is called again.
            @Override
            public void onError(int code, String message) {
                Debug.print("code: " + code + "  message: " + message);
            }

            @Override
            public void onRewardVideoCached() {
                // Logged only. The ad is stored by onRewardVideoAdLoad whatever this callback
                // does.
                Debug.print("rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Debug.print("rewardVideoAd loaded");

                // This assignment is what lets showVideo play the ad. A later load replaces it
                // even if it was never shown.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Debug.print("rewardVideoAd show");
                        // The next request starts while this video plays. showVideo has already
                        // nulled the field, so the new ad fills it.
                        loadVideo();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Debug.print("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        // Closing reports nothing to the game. The result comes only from
                        // onRewardVerify.
                        Debug.print("rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Debug.print("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Debug.print("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Each verdict produces exactly one callback, which AdxView forwards to
                        // its own caller.
                        Debug.print("verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // The reward is granted only when verified. Amount and name are only
                        // logged.
                        if (rewardVerify) {
                            rewardedInterface.onRewardComplete();
                        } else {
                            rewardedInterface.onRewardFail();
                        }
                    }

                    // A skip sends no callback, so only onRewardVerify settles the attempt.
                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Clears the shared flag, so the next download logs its progress message
                        // once again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Logs once per download, however many progress updates the SDK sends.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Debug.print("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Debug.print("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Debug.print("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Debug.print("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Debug.print("安装完成，点击下载区域打开");
                    }
                });
            }
        });

    }


}
