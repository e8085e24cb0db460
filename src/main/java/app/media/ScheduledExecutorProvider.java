/*
 * Dagger factory whose get builds a new scheduled executor at normal priority each time it is
 * called. It takes a fresh ThreadFactory from the injected provider and passes a count of 1.
 */
package app.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

/**
 * Provides Scheduled Executor
 */

public final class ScheduledExecutorProvider implements Factory
{
    public final Provider<ThreadFactory> threadFactory;

    public ScheduledExecutorProvider(Provider<ThreadFactory> threadFactory)
    {
        this.threadFactory = threadFactory;
    }

    @Override
    public final Object get()
    {
        ScheduledExecutorService service = ExecutorFactory.getInstance().createScheduledExecutor(1, threadFactory.get(), ThreadPriority.NORMAL);
        // Throws with the Dagger message if the executor factory returns null, so callers never
        // get null.
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
