package app.media;

/**
 * The ad that a finished load gave.
 */
public final class AdResponse<AdT extends BaseAd> {
    public final AdT ad;

    public AdResponse(AdT ad) {
        this.ad = ad;
    }
}
