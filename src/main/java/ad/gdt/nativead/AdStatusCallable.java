/*
 * Callable that returns 2 when the mapper's splash ad exists, is valid and its load listener has
 * not reported a failure; if any one of these checks fails, it returns 4.
 */
package ad.gdt.nativead;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class AdStatusCallable implements Callable<Object> {
    public final UserFlowMapper source;

    public AdStatusCallable(UserFlowMapper userFlowMapper) {
        this.source = userFlowMapper;
    }

    @Override
    public Object call() {
        UserFlowMapper userFlowMapper = source;
        LiteAbstractAD ad = userFlowMapper.splashAd;
        int i = 2;
        if (ad == null || !ad.isValid() || userFlowMapper.loadListener.hasNotifyFail()) {
            i = 4;
        }
        return i;
    }
}
