/*
 * Creates one shared TaskExecutor when the class loads, sized from the CPU count and kept in a
 * static field.
 */
package app.callback;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
    public static final TaskExecutor executor;

    static {
        // CPU 数减 1，限制在 [2, 6] 之间
        int core = Runtime.getRuntime().availableProcessors();
        // Guards against a non-positive count before subtracting one.
        if (core <= 0) core = 1;

        core = core - 1;

        if (core < 2) core = 2;
        if (core > 6) core = 6;

        // Example: 8 CPUs give 7, clamped to 6, so 12 core and 25 maximum threads. 1 CPU gives 0,
        // raised to 2, so 4 and 9.
        int corePoolSize = core * 2;
        int maxPoolSize = core * 4 + 1;
        long keepAliveSeconds = 30L;

        executor = new TaskExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(),
                new RejectHandler(0)
        );
        // Core threads also end after 30 idle seconds, so an idle pool can shrink to no threads.
        executor.allowCoreThreadTimeOut(true);
    }
}
