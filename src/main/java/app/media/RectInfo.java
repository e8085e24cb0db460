package app.media;

import android.graphics.Rect;

/**
 * A view's rect on screen.
 */
public final class RectInfo {
    public final Rect rect;

    public RectInfo(Rect rect) {
        this.rect = rect;
    }
}
