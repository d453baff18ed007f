// Stand-in for the APM crash SDK's process context (p0 of the bundled SDK), which no registry serves:
// it names the current process.

package p0;

/** The process the SDK runs in. */
public final class ProcessContext {
    private ProcessContext() {
    }

    /** The current process's name. */
    public static String get() {
        return com.apm.insight.g.g();
    }
}
