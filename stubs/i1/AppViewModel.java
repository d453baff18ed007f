// Stand-in for the APM crash SDK's ANR monitor (i1 of the bundled SDK), which no registry serves: the
// monitor is not rebuilt; its start task only notes that it ran.

package i1;

import android.content.Context;

/** Makes the task that starts the ANR monitor. */
public final class AppViewModel {
    /** Whether the start task has run. */
    public static volatile boolean started;

    private AppViewModel() {
    }

    public static Runnable create(Context context) {
        return () -> started = true;
    }
}
