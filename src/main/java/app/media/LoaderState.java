package app.media;

/**
 * The states of a {@link PendingLoader}: not yet asked, or whether the last asked key matched the
 * running load.
 */
public final class LoaderState {
    public static final int INITIAL = 0;
    public static final int NOT_MATCHED = 1;
    public static final int MATCHED = 2;

    private LoaderState() {
    }
}
