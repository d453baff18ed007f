// Stand-in for the APM crash SDK's start-up task queue (y0 of the bundled SDK), which no registry
// serves: it runs what it is given, in order, on one background thread.

package y0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs start-up tasks one after another off the main thread. */
public final class TaskQueue {
    private static final TaskQueue INSTANCE = new TaskQueue();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskQueue() {
    }

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
