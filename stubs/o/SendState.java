// Stand-in for APM Insight's AppLog (com.apm.applog), which no registry serves: its log sender's state,
// which the upload answers update.

package o;

import com.apm.applog.InitConfig;

import java.util.HashSet;
import java.util.Set;

public class SendState {
    public final InitConfig initConfig;
    public int backoffRatio;
    public int maxRequestFrequency;
    public long backoffWindowStartTime;
    public int backoffWindowSendCount;
    public long eventIntervalFromLogResp;
    public final Set<String> blocklistV1 = new HashSet<>();
    public final Set<String> blocklistV3 = new HashSet<>();

    public SendState(InitConfig initConfig) {
        this.initConfig = initConfig;
    }
}
