package app.callback;

import android.content.Context;
import android.content.Intent;

import oaid.BinderServiceAdapter;
import oaid.honor.OaidReader;

/**
 * A vendor OAID source reached through a bound service: value is the package that hosts the
 * service, and the source is supported where that package is installed.
 */
public abstract class KeyValueStore implements BinderServiceAdapter {
    public final String value;
    public final int mode;
    /**
     * Built around this store and consulted by isSupported.
     */
    private final OaidReader installed = new OaidReader(this);

    public KeyValueStore(String packageName, int mode) {
        this.value = packageName;
        this.mode = mode;
    }

    public abstract ConfigListener createConnection();

    public abstract Intent buildIntent(Context context);

    @Override
    public abstract OaidResult getOaid(Context context);

    @Override
    public boolean isSupported(Context context) {
        // The unboxing throws if the reader returns null or a non-Boolean.
        return (Boolean) installed.getWithArgs(context);
    }
}
