// Stands in for Mob SecVerify's log (the SDK is not served here): writes to the Android log.
package com.mob.secverify.log;

import android.util.Log;

import java.util.Arrays;

public class VerifyLog {
    private static final VerifyLog instance = new VerifyLog();

    public static VerifyLog getInstance() {
        return instance;
    }

    public void e(Throwable t, String format, Object... args) {
        Log.e("SecVerify", format + " " + Arrays.toString(args), t);
    }
}
