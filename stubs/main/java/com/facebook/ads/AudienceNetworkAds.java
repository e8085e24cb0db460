// Stand-in for Audience Network (com.facebook.ads 6.x), which is not served here: no network; ads
// load once the SDK is initialised in this process, as AdManager's flows expect.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        // Takes effect at once here; the real initialisation runs asynchronously.
        initialized = true;
    }

    /** Answers a load on the main thread: loaded for a non-empty placement once initialised, else an error. */
    static void answer(Ad ad, String placementId, AdListener listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialized && placementId != null && !placementId.isEmpty()) {
                loaded.run();
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }
}
