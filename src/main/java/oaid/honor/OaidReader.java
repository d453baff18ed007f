package oaid.honor;

import app.callback.KeyValueStore;
import app.callback.LazyValue;
import app.callback.OaidUtils;

import android.content.Context;

/**
 * Lazily computes an OAID value by reading with the key held in the given store.
 */
public final class OaidReader extends LazyValue {
    public final KeyValueStore source;

    public OaidReader(KeyValueStore keyValueStorage) {
        super(0);
        this.source = keyValueStorage;
    }

    @Override
    public final Object compute(Object[] objArr) {
        // Callers must pass a Context as the first argument, and the store's value must be a
        // String, or the casts throw.
        return OaidUtils.read((Context) objArr[0], (String) source.value);
    }
}
