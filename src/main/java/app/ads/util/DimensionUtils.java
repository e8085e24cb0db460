package app.ads.util;

import android.content.res.Resources;

public final class DimensionUtils {
    /**
     * Converts density-independent pixels to screen pixels.
     */
    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
