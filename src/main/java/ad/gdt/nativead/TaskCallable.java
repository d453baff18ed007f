/*
 * Callable that returns the wrapped GdtExpressNativeAd's fetchValue result each time call runs.
 */
package ad.gdt.nativead;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable<Object> {
    public final GdtExpressNativeAd source;

    public TaskCallable(GdtExpressNativeAd gdtExpressNativeAd) {
        this.source = gdtExpressNativeAd;
    }

    @Override
    public Object call() {
        return this.source.fetchValue();
    }
}
