package app.ads.shared.core.util;

import java.io.File;
import java.util.Comparator;

public final class FileComparator {
    /**
     * Orders files newest first, by their last-modified time.
     */
    public static final Comparator<File> COMPARATOR = (a, b) -> Long.compare(b.lastModified(), a.lastModified());
}
