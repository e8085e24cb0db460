package app.media;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Hands a finished load's outcome to the loader's current result, then starts the next queued
 * request.
 */
public final class LoadResultCallback<AdT extends BaseAd> implements FutureCallback<AdResponse<AdT>> {
    public final PendingLoader<AdT> loader;

    public LoadResultCallback(PendingLoader<AdT> loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(AdResponse<AdT> response) {
        synchronized (loader) {
            PendingLoader.getCurrentResult(loader).set(response);
            PendingLoader.drainQueue(loader, null);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        synchronized (loader) {
            PendingLoader.getCurrentResult(loader).setException(t);
            PendingLoader.drainQueue(loader, null);
        }
    }
}
