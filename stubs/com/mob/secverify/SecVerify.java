// Stands in for Mob SecVerify's entry point (the SDK is not served here). verify opens this
// project's China Unicom page CuccOAuthProxyActivity, whose operator page (the OauthActivity
// stand-in) completes the callback.
package com.mob.secverify;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.mob.secverify.login.impl.cucc.CuccOAuthProxyActivity;
import com.sdk.mobile.manager.login.cucc.OauthActivity;

public class SecVerify {

    public static void preVerify(OperationCallback<Void> callback) {
        callback.onComplete(null);
    }

    public static void verify(VerifyCallback callback) {
        OauthActivity.callback = callback;
        Context context = ActivityThread.currentApplication();
        context.startActivity(new Intent(context, CuccOAuthProxyActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void finishOAuthPage() {
        CuccOAuthProxyActivity page = CuccOAuthProxyActivity.getInstance();
        if (page != null) {
            page.finish();
        }
    }
}
