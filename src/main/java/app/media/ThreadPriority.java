package app.media;

/**
 * The priority given to the threads of an executor that {@link ExecutorFactory} makes.
 */
public enum ThreadPriority {
    NORMAL(Thread.NORM_PRIORITY);

    public final int value;

    ThreadPriority(int value) {
        this.value = value;
    }
}
