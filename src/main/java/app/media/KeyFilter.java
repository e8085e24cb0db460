package app.media;

/**
 * Says whether a request's key may be loaded.
 */
public interface KeyFilter {
    boolean accepts(String key);
}
