// Stands in for MobTools' ResHelper (the SDK is not served here): looks resources up by name.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static int getAnimRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
