// Stand-in for the Pangle (Toutiao) ad SDK's TTAdManager: hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    // The stand-in loads no ads from the network and so needs no permissions.
    public void requestPermissionIfNecessary(Context context) {
    }
}
