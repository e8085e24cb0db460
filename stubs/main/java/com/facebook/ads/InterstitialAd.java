// Stand-in for Audience Network's InterstitialAd (see AudienceNetworkAds): a shown ad is displayed
// and dismissed at once.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd extends AdBase {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        loaded = false;
        ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
        ((InterstitialAdListener) listener).onInterstitialDismissed(this);
        return true;
    }
}
