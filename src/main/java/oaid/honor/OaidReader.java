package oaid.honor;

import app.callback.KeyValueStore;
import app.callback.LazyValue;
import app.callback.OaidUtils;

import android.content.Context;

/**
 * Lazily checks, once, whether the package named by the store's value (the OAID service host) is
 * installed.
 */
public final class OaidReader extends LazyValue {
    public final KeyValueStore source;

    public OaidReader(KeyValueStore keyValueStorage) {
        super(0);
        this.source = keyValueStorage;
    }

    @Override
    public final Object create() {
        return null;
    }

    @Override
    public final Object compute(Object[] objArr) {
        // Callers must pass a Context as the first argument, and the store's value must be a
        // String, or the casts throw.
        return OaidUtils.isPackageInstalled((Context) objArr[0], (String) source.value);
    }
}
