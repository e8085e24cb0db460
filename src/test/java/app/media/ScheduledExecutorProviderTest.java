/*
 * Checks that ScheduledExecutorProvider builds a separate scheduled executor on each get, and that
 * it runs tasks on threads from the factory its supplier returns.
 */
package app.media;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ScheduledExecutorProviderTest {
    @Test
    public void eachGetGivesANewExecutorRunningOnTheFactorysThreads() throws Exception {
        List<Thread> made = new ArrayList<>();
        // The factory records every thread it makes, so the test can later check that the task ran
        // on one of them.
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable);
            made.add(thread);
            return thread;
        };
        ScheduledExecutorProvider provider = new ScheduledExecutorProvider(() -> factory);

        ScheduledExecutorService first = (ScheduledExecutorService) provider.get();
        ScheduledExecutorService second = (ScheduledExecutorService) provider.get();
        assertNotSame(first, second);

        // The delayed task returns the thread it ran on; the 5-second limit on get stops a stuck
        // executor from hanging the run.
        Thread ran = first.schedule(Thread::currentThread, 10, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS);
        assertTrue(made.contains(ran));
        // Both executors are shut down so that their threads don't outlive the test.
        first.shutdown();
        second.shutdown();
    }
}
