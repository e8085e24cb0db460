// Stand-in for StartApp's SDK, which is not served here: no network; its ads show once
// StartAppSDK.init has run in this process, as AdManager's flows expect.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    public static boolean initialized;

    public static void init(Context context, String appId, boolean returnAds) {
        initialized = true;
    }
}
