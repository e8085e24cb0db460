package app.media;

/**
 * Told when a view's rect changes.
 */
public interface RectListener {
    void onRectUpdated(RectInfo rectInfo);
}
