package app.media;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the app's executors.
 */
public final class ExecutorFactory {
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();

    public static ExecutorFactory getInstance() {
        return INSTANCE;
    }

    public ScheduledExecutorService createScheduledExecutor(int threads, ThreadFactory threadFactory, ThreadPriority priority) {
        return Executors.newScheduledThreadPool(threads, runnable -> {
            Thread thread = threadFactory.newThread(runnable);
            thread.setPriority(priority.value);
            return thread;
        });
    }
}
