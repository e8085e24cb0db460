// Stand-in for Audience Network's NativeAdBase (see AudienceNetworkAds): the title is the
// placement id and the other texts are empty.
package com.facebook.ads;

public abstract class NativeAdBase extends AdBase {
    NativeAdBase(String placementId) {
        super(placementId);
    }

    public String getAdvertiserName() {
        return placementId;
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return !getAdCallToAction().isEmpty();
    }

    public void unregisterView() {
    }
}
