// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight;

import java.util.Map;

/** Extra data the app attaches to a crash report. */
public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
