// Stands in for Mob SecVerify's page config builder (the SDK is not served here). There are never
// page settings here, so there is never a page config and the page takes its defaults.
package com.mob.secverify.login;

import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.login.impl.ctcc.b;

public class c {
    private static final c instance = new c();

    public static c a() {
        return instance;
    }

    public b c(UiSettings settings) {
        return null;
    }

    public b a(LandUiSettings settings) {
        return null;
    }
}
