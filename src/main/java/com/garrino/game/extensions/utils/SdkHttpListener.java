/*
 * Callback pair for an HTTP request: either the response as a string, or cancellation.
 */
package com.garrino.game.extensions.utils;

public interface SdkHttpListener {
    public void onResponse(String response);
    public void onCancelled();
}
