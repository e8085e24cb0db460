package app.media;

/**
 * Fires the listeners added to it; {@link PendingLoader} drains its queue from one.
 */
public interface ListenerRegistry {
    void addListener(Runnable listener);
}
