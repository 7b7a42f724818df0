// Stand-in for the Vungle SDK's LoadAdCallback.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String id);
    void onError(String id, Throwable e);
}
