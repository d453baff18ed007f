// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight;

import java.util.List;
import java.util.Map;

/** Parameters the app supplies for every report. */
public interface ICommonParams {
    Map getCommonParams();

    String getDeviceId();

    long getUserId();

    String getSessionId();

    List getPatchInfo();

    Map getPluginInfo();
}
