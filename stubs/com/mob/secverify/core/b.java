// Stands in for Mob SecVerify's holder of the page settings (the SDK is not served here). The app
// sets none, so the page takes its defaults.
package com.mob.secverify.core;

import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;

public class b {
    private static final b instance = new b();

    public static b a() {
        return instance;
    }

    public UiSettings d() {
        return null;
    }

    public LandUiSettings e() {
        return null;
    }
}
