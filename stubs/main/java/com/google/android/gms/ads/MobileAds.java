// Stand-in for Google Mobile Ads (play-services-ads, pre-20 API), which is not served here: no
// network; ads load once the SDK is initialised in this process, as AdManager's flows expect.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        // Calls back before returning; the real SDK calls back later.
        listener.onInitializationComplete(new InitializationStatus() { });
    }

    public static void initialize(Context context, String applicationId) {
        initialized = true;
    }

    /** Answers a load on the main thread: loaded for a non-empty ad unit once initialised, else failed. */
    static void answer(String adUnitId, Runnable loaded, Runnable failed) {
        boolean fills = initialized && adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(fills ? loaded : failed);
    }
}
