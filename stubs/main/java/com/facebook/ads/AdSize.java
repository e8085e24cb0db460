// Stand-in for Audience Network's AdSize (see AudienceNetworkAds).
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
