/*
 * Wraps one ad SDK for a game and offers two ad kinds. The interstitial is requested and shown in
 * a single step. The rewarded video is loaded ahead of time and held until the game asks for it.
 * The constructor creates two native ad loaders through TTAdManagerHolder.get(), requests
 * permissions, and starts the first video load. The held video is kept in mttRewardVideoAd, and
 * its onAdShow callback starts the next load. The reward verdict reaches the caller through
 * RewardedInterface. The lifecycle methods and loadInstl do nothing.
 */
package com.garrino.game.extensions.mob;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrino.game.extensions.Debug;
import com.garrino.game.extensions.MyConfig;
import com.garrino.game.extensions.toutiao.TTAdManagerHolder;

/**
 * Every loader and every show call uses the Activity given to the constructor.
 */
public class AdsPlugin {
    /**
     * Activity that the ad loaders are created from and that both ad kinds are shown in.
     */
    private Activity context;
    private Context mContext;
    /**
     * Gets the result of each rewarded attempt. onRewardFail comes from showVideo when nothing is
     * held or when verification is false; onRewardComplete comes only from a verified reward.
     */
    private RewardedInterface rewardedInterface;
    /**
     * Loader for interstitial requests. It is kept apart from the video loader, although both come
     * from the same holder call in the constructor.
     */
    private TTAdNative instl;
    /**
     * Loader used only by loadAd for rewarded-video requests.
     */
    private TTAdNative video;
    /**
     * Keeps the in-progress download message to one log per download. The first onDownloadActive
     * sets it and onIdle clears it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * The rewarded video ready to show, or null. onRewardVideoAdLoad sets it, showVideo clears it,
     * and each new load overwrites it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    public interface RewardedInterface{
        void onRewardComplete();
        void onRewardFail();
    }


    /**
     * The loaders must be created before loadVideo, because loadAd calls the video loader. The
     * load is asynchronous, so mttRewardVideoAd stays null until the SDK calls back, and a
     * showVideo made before then reports a failure.
     */
    public AdsPlugin(Activity context,RewardedInterface rewardedInterface){
        this.context = context;
        this.mContext = context.getBaseContext();
        this.rewardedInterface = rewardedInterface;
        instl = TTAdManagerHolder.get().createAdNative(context);
        video = TTAdManagerHolder.get().createAdNative(context);
        // Asks for any permissions the SDK needs, using this Activity, before the first video
        // request is sent.
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        loadVideo();
    }

    public void onResume(){

    }
    public void onDestroy(){

    }
    public void onPause(){

    }
    /**
     * Nothing needs preloading, because showInstl requests and shows the interstitial in one step.
     */
    public void loadInstl(){

    }
    /**
     * Each call sends a new request with the configured id and shows the ad from the load
     * callback. No interstitial is cached, so nothing here reports back to the game.
     */
    public void showInstl(){
        Debug.print("showInstl : " + MyConfig.getCsjInstlId());
        loadInteractionAd(MyConfig.getCsjInstlId());
    }
    /**
     * Requests a rewarded video with the configured id and orientation value 2. The answer arrives
     * later in onRewardVideoAdLoad, which replaces any video still held.
     */
    public void loadVideo(){
        Debug.print("video id = " + MyConfig.getCsjVideoId());
        //视频播放方向
        loadAd(MyConfig.getCsjVideoId(), 2);
    }
    /**
     * Reports a failure when no ad has loaded yet or the last one was already shown. The field is
     * cleared right after showing, so a second call cannot replay the same ad; the next ad comes
     * from the loadVideo call in onAdShow.
     */
    public void showVideo(){
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(this.context);
            mttRewardVideoAd = null;
        } else {
            rewardedInterface.onRewardFail();
        }
    }


    //加载插屏广告，加载完成后直接展示
    private void loadInteractionAd(String codeId) {
        // The slot asks for a 600 by 600 image and allows deep links. The ad that comes back is
        // shown straight from onInteractionAdLoad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)
                .build();
        instl.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed interstitial load is only logged. The game gets no callback, and the
                // next showInstl simply tries again.
                Debug.print("code: " + code + "  message: " + message);
            }
            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                // The interaction events below are logged only. Nothing is stored or reported to
                // the game.
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Debug.print("广告被点击");
                    }
                    @Override
                    public void onAdShow() {
                        Debug.print("广告被展示");
                    }
                    @Override
                    public void onAdDismiss() {
                        Debug.print("插屏广告消失");
                    }
                });

                //下载类型的广告
                if (ad.getInteractionType() == 4) {
                    // Only ads whose interaction type is 4 get this listener. All its events are
                    // logged only, and the ad is shown below either way.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Debug.print("点击开始下载");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Debug.print("下载中");
                        }
                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Debug.print("下载暂停");

                        }
                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Debug.print("下载失败");

                        }
                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Debug.print("下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Debug.print("安装完成");

                        }
                    });
                }
                //调用show方法进行展示
                ad.showInteractionAd(context);
            }
        });

    }

    /**
     * Builds the rewarded slot with the given id and orientation, a 1080 by 1920 image size, and
     * fixed reward, user and extra values. It then asks the video loader for an ad, and the result
     * lands in mttRewardVideoAd through the callback.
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
                // Logged only. Storing the ad depends only on onRewardVideoAdLoad.
                Debug.print("rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Debug.print("rewardVideoAd loaded");

                // Storing the ad here is what lets showVideo play it. A later load replaces it
                // whether or not it was shown.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Debug.print("rewardVideoAd show");
                        // The next request starts as soon as this ad appears. showVideo has
                        // already cleared the field, so the new ad fills it while the current
                        // video plays.
                        loadVideo();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Debug.print("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        // Closing reports nothing to the game. The result is sent only from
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
                        // Called with the SDK's verdict. Every verdict, true or false, produces
                        // exactly one callback to the game.
                        Debug.print("verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // The reward is granted only when verified. Amount and name are only
                        // logged.
                        if (rewardVerify) {
                            rewardedInterface.onRewardComplete();
                        } else {
                            rewardedInterface.onRewardFail();
                        }
                    }

                    // A skip sends no callback to the game, so only onRewardVerify settles the
                    // attempt.
                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The flag is shared with nothing else in this class. onIdle resets it, so the
                // next download logs its progress message once again.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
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
