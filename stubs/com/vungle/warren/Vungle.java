// Stand-in for the Vungle SDK's Vungle entry point: init always succeeds, every placement loads at
// once, and playAd shows a plain view for VIDEO_MILLIS and ends completed. Callbacks come on the
// main Looper.
package com.vungle.warren;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    static final int VIDEO_MILLIS = 3000;

    private static final Set<String> loaded = new HashSet<String>();
    private static Context context;

    /**
     * Starts afresh: ads loaded before are dropped.
     */
    public static void init(String appId, final Context appContext, final InitCallback callback) {
        context = null;
        loaded.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context = appContext;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void loadAd(final String id, final LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized()) {
                    callback.onError(id, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                    return;
                }
                loaded.add(id);
                callback.onAdLoad(id);
            }
        });
    }

    public static boolean canPlayAd(String id) {
        return loaded.contains(id);
    }

    /**
     * The real SDK plays in an activity of its own; the stand-in shows its plain view as a toast.
     */
    public static void playAd(final String id, AdConfig settings, final PlayAdCallback callback) {
        loaded.remove(id);
        View video = new View(context);
        video.setBackgroundColor(Color.BLACK);
        Toast toast = new Toast(context);
        toast.setView(video);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdStart(id);
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAdEnd(id, true, false);
            }
        }, VIDEO_MILLIS);
    }
}
