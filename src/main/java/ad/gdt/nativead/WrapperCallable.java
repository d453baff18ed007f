/*
 * Callable that returns the wrapped ConfigHolder2's fetchValue result, computed anew each time
 * call runs.
 */
package ad.gdt.nativead;

import java.util.concurrent.Callable;

public final class WrapperCallable implements Callable<Object> {
    public final ConfigHolder2 source;

    public WrapperCallable(ConfigHolder2 configHolder2) {
        this.source = configHolder2;
    }

    @Override
    public Object call() {
        return source.fetchValue();
    }
}
