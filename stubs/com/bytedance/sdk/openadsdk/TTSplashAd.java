// Stand-in for the Pangle (Toutiao) ad SDK's TTSplashAd: a plain view that, once on screen,
// reports its show, counts down SHOW_MILLIS on the main Looper and reports the time over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    static final int SHOW_MILLIS = 3000;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        // There is no skip control, so onAdSkip and onAdClicked never fire, and onAdShow always
        // gets type 0. The real splash offers skipping and passes the ad's interaction type.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow(view, 0);
                        }
                    }
                });
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
