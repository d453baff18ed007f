// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight;

import java.util.ArrayList;
import java.util.List;

/** The SDK's own error sink: keeps what it is handed. */
public final class b {
    public static final List<Throwable> a = new ArrayList<>();

    private b() {
    }

    public static void a(Throwable t) {
        synchronized (a) {
            a.add(t);
        }
    }
}
