// Stand-in for AppNext's SDK (com.appnext), which is not served here: no network; its interstitials
// load once Appnext.init has run in this process, as AdManager's flows expect.
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
