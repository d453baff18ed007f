/*
 * Returns the integrated SDK version as a Callable result; the held object is only checked for
 * null before the lookup.
 */
package ad.gdt.nativead;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.concurrent.Callable;

public final class SdkVersionTask implements Callable {
    public final AdContext sdkHolder;

    public SdkVersionTask(AdContext sdkHolder) {
        this.sdkHolder = sdkHolder;
    }

    @Override
    public Object call() {
        this.sdkHolder.getClass();
        return SDKStatus.getIntegrationSDKVersion();
    }
}
