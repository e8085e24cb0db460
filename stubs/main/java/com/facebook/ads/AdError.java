// Stand-in for Audience Network's AdError (see AudienceNetworkAds).
package com.facebook.ads;

public final class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    /**
     * These are plain fields here; the real AdError offers getErrorCode() and getErrorMessage().
     */
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
