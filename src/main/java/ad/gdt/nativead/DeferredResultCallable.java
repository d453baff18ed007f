/*
 * Adapts a DeferredResultSource to Callable, so an executor or Future can obtain its getResult
 * value when call runs.
 */
package ad.gdt.nativead;

import java.util.concurrent.Callable;

public final class DeferredResultCallable implements Callable<Object> {

    public final DeferredResultSource source;

    public DeferredResultCallable(DeferredResultSource source) {
        this.source = source;
    }

    @Override
    public Object call() {
        return source.getResult();
    }
}
