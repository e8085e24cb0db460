// Stand-in for what Audience Network's ads share (see AudienceNetworkAds): loading by placement id.
package com.facebook.ads;

public abstract class AdBase implements Ad {
    final String placementId;
    AdListener listener;
    boolean loaded;

    AdBase(String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        AudienceNetworkAds.answer(this, placementId, listener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
