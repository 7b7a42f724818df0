package com.garrino.game.extensions;

import android.util.Log;

/**
 * Debug output of the extensions and the game's SDK glue.
 */
public class Debug {
    private static final String TAG = "garrino";

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
