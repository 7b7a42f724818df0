/*
 * Shows a launch screen that either plays a full-screen splash ad or goes straight to
 * ActivityPoker, and finishes itself on the way out. onCreate passes the market value to a Prefs
 * object and posts a 2000 ms fallback message through the handler. On API 23+ it first asks for
 * any missing runtime permissions before init runs, while older devices call init at once. init
 * loads an ad only for three market values, and the ad's error, timeout, skip and countdown-end
 * callbacks each end in switchToMain. mHasLoaded and mForceGoMain are the flags that let the timer
 * and lifecycle callbacks decide whether to move on.
 */
package com.belvitor.game.llpoker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garrino.game.extensions.Debug;
import com.garrino.game.extensions.MyConfig;
import com.garrino.game.extensions.Prefs;
import com.garrino.game.extensions.toutiao.TTAdManagerHolder;
import com.garrino.game.extensions.toutiao.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements WeakHandler.IHandler{

    private static final String SKIP_TEXT = "点击跳过 %d";
    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;

    /**
     * Delivers MSG_GO_MAIN back to handleMsg through the IHandler interface this activity
     * implements.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private static final int MSG_GO_MAIN = 1;

    //是否强制跳转到主页面
    private boolean mForceGoMain;
    /**
     * Used both as the fallback delay in onCreate and as the load timeout passed to loadSplashAd,
     * so both sides give up after 2000 ms.
     */
    private static final int AD_TIME_OUT = 2000;
    /**
     * Set by each ad load callback; once true, a still-pending MSG_GO_MAIN is ignored in
     * handleMsg.
     */
    private boolean mHasLoaded;

    private ViewGroup mContainer;
    private ViewGroup container;
    private ImageView splashHolder;
    private TextView skipView;

    /**
     * Read from ActivityPoker's static field when the activity is constructed; init compares it
     * with equals.
     */
    String market = ActivityPoker.market;
    private Prefs prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutiao_splash);
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        //发送超时消息
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);

        prefs = new Prefs(this, market);
        Debug.print("here market = " + market);
        prefs.setMarket(market);

        // The 2000 ms timer posted above is already running here, so it also counts down while a
        // permission dialog is open. Runtime permission requests exist only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            checkAndRequestPermission();
        }
        else {
            init();
        }
    }

    private void init() {
        // Only these three market values load a splash ad; any other value goes straight to the
        // main screen.
        if (market.equals("tencent") ||
                market.equals("baidu") || market.equals("chuwang")) {
            splashToutiao();
        }
        else {
            switchToMain();
        }
    }

    private void splashToutiao() {
        Debug.print("splash id = " + MyConfig.getCsjSplashId());
        // Requests a 1080x1920 image with deep links allowed, using the splash id from MyConfig.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(MyConfig.getCsjSplashId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The loader gets the same 2000 ms, so onTimeout can arrive close to when the activity's
        // own timer fires. Setting mHasLoaded in each callback stops handleMsg from starting
        // ActivityPoker a second time.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Debug.print("onError code = " + code + "  message : " + message);

                mHasLoaded = true;
                switchToMain();
            }

            @Override
            @MainThread
            public void onTimeout() {
                mHasLoaded = true;
                Debug.print("onTimeout");
                switchToMain();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Debug.print("开屏广告请求成功");
                mHasLoaded = true;
                // Clears the pending fallback so the timer cannot leave while the ad is on screen.
                // From here only skip, countdown end, or a later onResume move on.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Empties the container so the ad view is its only child.
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Clicking only logs; if the click opens another screen, onStop sets
                    // mForceGoMain and the next onResume goes to ActivityPoker.
                    @Override
                    public void onAdClicked(View view, int type) {
                        Debug.print("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Debug.print("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Debug.print("开屏广告跳过");

                        switchToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Debug.print("开屏广告倒计时结");

                        switchToMain();
                    }
                });
            }

        }, AD_TIME_OUT);
    }

    private void splashGdt() {
        Debug.print("splashGdt");
    }

    /**
     * Finishing here means Back from ActivityPoker does not return to this splash screen.
     */
    private void switchToMain() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityPoker.class);
        startActivity(intent);
        finish();
    }

     @TargetApi(Build.VERSION_CODES.M)
     private void checkAndRequestPermission() {
     // Collects only the permissions not yet granted among the four checked below.
     List<String> lackedPermission = new ArrayList<String>();
     if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
     lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
     }

     if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
     lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
     }

     if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
     lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
     }

     if (!(checkSelfPermission(Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)) {
     lackedPermission.add(Manifest.permission.CHANGE_NETWORK_STATE);
     }

     // 权限都已经有了，直接初始化
     if (lackedPermission.size() == 0) {
     // Nothing is missing, so no dialog is shown.
     init();
     }
     else {
     // 请求权限方法
     String[] requestPermissions = new String[lackedPermission.size()];
     lackedPermission.toArray(requestPermissions);

     // 这个触发下面onRequestPermissionsResult这个回调
     requestPermissions(requestPermissions, 1024);
     }
     }

     /**
     * 注意：此处的请求码需要和调用 requestPermissions 时传入的请求码一致
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denial, or a different request code, shows the toast and opens this app's system
        // settings page instead of calling init. Coming back from settings runs onStop and then
        // onResume with mForceGoMain set, which goes to ActivityPoker.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            init();
        }
        else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * 判断是否所有的权限都已经授予了
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array, which Android delivers when the request is interrupted, counts as all
        // granted. Example: {GRANTED, DENIED} returns false at the second entry.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void handleMsg(Message msg) {
        // Fires 2000 ms after onCreate and navigates only when no ad callback has run yet, since
        // those callbacks handle navigation themselves.
        if (msg.what == MSG_GO_MAIN && !mHasLoaded) {
            switchToMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after onStop, so the first onResume after onCreate does nothing. A later one,
        // such as returning from an ad's landing screen or the settings page, cancels the timer
        // and leaves at once.
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            switchToMain();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Whenever the activity leaves the foreground, the next resume skips straight to
        // ActivityPoker.
        mForceGoMain = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only while mContainer is set and visible; otherwise default
            // handling applies.
            if (mContainer != null && mContainer.getVisibility() == View.VISIBLE) {
                //拦截返回键
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
