package app.media;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Provides Scheduled Executor
 */

public final class ScheduledExecutorProvider implements InstanceFactory
{
    public final InstanceProvider<ThreadFactory> threadFactory;

    public ScheduledExecutorProvider(InstanceProvider<ThreadFactory> threadFactory)
    {
        this.threadFactory = threadFactory;
    }

    @Override
    public final Object get()
    {
        // Each get() call builds a new single-thread scheduled executor with a newly obtained
        // thread factory.
        ScheduledExecutorService service = ExecutorFactory.getInstance().createScheduledExecutor(1, threadFactory.get(), ThreadPriority.NORMAL);
        // A null from the factory fails here rather than reaching the caller.
        Checks.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
