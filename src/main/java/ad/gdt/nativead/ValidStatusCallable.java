/*
 * Callable that returns 2 when the holder's ad exists and isValid reports true, and 4 otherwise; a
 * null ad, for example, gives 4.
 */
package ad.gdt.nativead;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class ValidStatusCallable implements Callable<Object> {
    public final ConfigHolder2 source;

    public ValidStatusCallable(ConfigHolder2 configHolder2) {
        this.source = configHolder2;
    }

    @Override
    public Object call() {
        LiteAbstractAD ad = source.ad;
        return Integer.valueOf((ad == null || !ad.isValid()) ? 4 : 2);
    }
}
