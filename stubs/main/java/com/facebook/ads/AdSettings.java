// Stand-in for Audience Network's AdSettings (see AudienceNetworkAds).
package com.facebook.ads;

public final class AdSettings {
    /**
     * Does nothing here; the real call marks the device to get test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
