/*
 * Static helpers for running ad work off the main thread and posting work back to it. submit and
 * executeAsync share one lazily built single-thread pool, so tasks run one at a time in the order
 * they are queued; postToMain hands work to the main looper.
 */
package ad.gdt.nativead;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AdThreadUtil {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile ThreadPoolExecutor executor = null;
    public static final Random random = new Random();

    public static Future submit(Callable callable) {
        // Whichever entry point runs first builds the pool; its unbounded queue makes extra tasks
        // wait rather than be rejected.
        if (executor == null)
            executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        return executor.submit(callable);
    }

    // Stores the value for roughly 5% of calls only
    public static void saveTestValue(Context context, String value) {
        if (context == null) return;
        // nextInt(100) gives 0 to 99, so only 0 to 4 pass, five in a hundred.
        if (random.nextInt(100) < 5) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("cb_test", 0);
                preferences.edit().putString("gdt", value).apply();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void executeAsync(Runnable runnable) {
        if (executor == null)
            executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.execute(runnable);
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
