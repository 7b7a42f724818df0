// Stands in for Mob SecVerify's resource id lookup (the SDK is not served here). Without resource
// files the pages' view ids are generated once per name.
package com.mob.secverify.a;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class e {
    private static final Map<String, Integer> ids = new HashMap<String, Integer>();

    public static synchronized int getIdRes(Context context, String name) {
        Integer id = ids.get(name);
        if (id == null) {
            id = View.generateViewId();
            ids.put(name, id);
        }
        return id;
    }
}
