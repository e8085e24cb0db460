package app.media;

import java.util.concurrent.Executor;

/**
 * A request for the ad under a key; its executor runs what follows the load.
 */
public final class LoadRequest {
    public final String key;
    public final Executor executor;

    public LoadRequest(String key, Executor executor) {
        this.key = key;
        this.executor = executor;
    }

    public String getKey() {
        return key;
    }

    public Executor getExecutor() {
        return executor;
    }

    public LoadRequest copy() {
        return new LoadRequest(key, executor);
    }
}
