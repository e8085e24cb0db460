package app.media;

/**
 * An ad that a {@link PendingLoader} loads.
 */
public interface BaseAd {
}
