package app.media;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Starts the load of one request.
 */
public interface LoaderFactory<AdT extends BaseAd> {
    ListenableFuture<AdResponse<AdT>> startLoad(LoadRequest request);
}
