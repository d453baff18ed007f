// Stand-in for the crash SDK's (APM Insight) check that its uncaught exception handler is still the
// installed one: like the SDK stand-in (stubs/com/apm/insight/Npth.java) it installs no handler.
package app.crash;

import app.handler.DelayedStatusTask;

public final class CrashHandlerMonitor {
    /** Rechecks done so far; DelayedStatusTask 3 stops after three. */
    public int recheckCount;
    /**
     * The task is given this monitor so it can count up recheckCount.
     */
    public final Runnable recheckTask = new DelayedStatusTask(3, this);

    /**
     * Empty: no handler is installed or checked.
     */
    public void install() {
    }
}
