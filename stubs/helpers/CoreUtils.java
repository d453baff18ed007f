// Stand-in for Fetch2's core utilities (com.tonyodev.fetch2core.FetchCoreUtils), which no registry serves:
// the slice files and the progress interval.
package helpers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CoreUtils {
    /** The file at path, made with its folders if it does not exist yet. */
    public static File getFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        return file;
    }

    /** Whether Fetch2's default progress interval of two seconds has passed between the two nano times. */
    public static boolean hasIntervalElapsed(long startNanos, long nowNanos) {
        // Fixed at 2000 ms here; Fetch2's hasIntervalTimeElapsed takes the interval as an
        // argument.
        return TimeUnit.NANOSECONDS.toMillis(nowNanos - startNanos) >= 2000L;
    }
}
