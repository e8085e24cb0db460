package app.media;

/**
 * A finished load's response, with the request that started it.
 */
public final class RequestResponse<AdT extends BaseAd> {
    public final AdResponse<AdT> response;
    public final LoadRequest request;

    public RequestResponse(AdResponse<AdT> response, LoadRequest request) {
        this.response = response;
        this.request = request;
    }
}
