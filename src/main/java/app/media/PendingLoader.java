package app.media;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.LinkedList;

import javax.annotation.concurrent.GuardedBy;

/**
 * Loads one {@link LoadRequest} at a time.
 * Queues further requests while a load is running.
 */
public final class PendingLoader<AdT extends BaseAd> {
    /**
     * Its listener drains the queue whenever the registry fires it.
     */
    public final ListenerRegistry executor;
    public final KeyFilter filter;
    public final LoaderFactory<AdT> loaderFactory;
    public final LinkedList<LoadRequest> queue;
    public final FutureCallback<AdResponse<AdT>> loadListener =
            new LoadResultCallback(this);
    @GuardedBy("this")
    public LoadRequest currentRequest;
    @GuardedBy("this")
    public SettableFuture<AdResponse<AdT>> currentResult;
    @GuardedBy("this")
    public ListenableFuture<AdResponse<AdT>> loadFuture;
    @GuardedBy("this")
    public int state = LoaderState.INITIAL;

    /**
     * Creates a new {@code PendingLoader} instance.
     */
    public PendingLoader(
            KeyFilter filter, ListenerRegistry executor, LoaderFactory<AdT> loaderFactory) {
        this.filter = filter;
        this.executor = executor;
        this.loaderFactory = loaderFactory;
        queue = new LinkedList<>();

        executor.addListener(
                () -> {
                    // Drains under the loader's lock, passing the request that was last started.
                    synchronized (PendingLoader.this) {
                        drain(currentRequest);
                    }
                });
    }

    // Static accessors for the loader's state.
    public static int setState(PendingLoader loader, int state) {
        loader.state = state;
        return state;
    }

    public static LoaderFactory getLoaderFactory(PendingLoader loader) {
        return loader.loaderFactory;
    }

    public static void drainQueue(PendingLoader loader, LoadRequest request) {
        loader.drain(request);
    }

    public static int getState(PendingLoader loader) {
        return loader.state;
    }

    public static LoadRequest getCurrentRequest(PendingLoader loader) {
        return loader.currentRequest;
    }

    public static KeyFilter getFilter(PendingLoader loader) {
        return loader.filter;
    }

    public static SettableFuture getCurrentResult(PendingLoader loader) {
        return loader.currentResult;
    }

    public final void enqueue(LoadRequest request) {
        queue.add(request);
    }

    /**
     * Returns the result of the running load if its key matches the given
     * {@link LoadRequest}.
     *
     * @param request The request.
     * @return A future for the loading ad, or null if nothing is loading or the
     * keys differ.
     */
    public final synchronized ListenableFuture<RequestResponse<AdT>> tryStart(
            LoadRequest request) {
        if (isIdle()) {
            return null;
        }

        // Left as NOT_MATCHED when either key is null or the keys differ.
        state = LoaderState.NOT_MATCHED;
        if (currentRequest.getKey() == null
                || request.getKey() == null
                || !currentRequest.getKey().equals(request.getKey())) {
            return null;
        }

        state = LoaderState.MATCHED;
        return Futures.transformAsync(
                currentResult,
                adResponse -> {
                    synchronized (PendingLoader.this) {
                        return Futures.immediateFuture(
                                new RequestResponse<AdT>(
                                        adResponse, currentRequest));
                    }
                },
                request.getExecutor());
    }

    /**
     * Starts the given {@link LoadRequest}, or the next queued one, while nothing
     * is loading; requests the filter rejects are dropped. If a load is still
     * running, the request is queued.
     *
     * @param request The request.
     */
    public final void drain(LoadRequest request) {
        // Stays in the loop only while no load is running; otherwise the request is queued below.
        while (isIdle()) {
            if (request == null && queue.isEmpty()) {
                return;
            }
            // A null request means take the next queued one.
            if (request == null) {
                request = queue.remove();
            }

            if (request.getKey() == null
                    || !filter.accepts(request.getKey())) {
                // Drops the rejected request and retries with the next queued entry.
                request = null;
                continue;
            }

            currentRequest = request.copy();
            // Each started load gets a fresh result.
            currentResult = SettableFuture.create();

            // Setting loadFuture here makes isIdle false until this load finishes.
            loadFuture = loaderFactory.startLoad(currentRequest);
            Futures.addCallback(loadFuture, loadListener, request.getExecutor());
            return;
        }

        if (request != null) {
            queue.add(request);
        }
    }

    public final boolean isIdle() {
        // Also true before the first load, while loadFuture is still null.
        return loadFuture == null || loadFuture.isDone();
    }
}
