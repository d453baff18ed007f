package app.identity.util;

/**
 * Computes its value on the first get and keeps it once non-null; later arguments are ignored.
 */
public abstract class LazyValue<T> {
    private volatile T value;

    public abstract T create(Object[] args);

    public final T get(Object... args) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    // A null result is not kept, so a later get calls create again with its own
                    // args.
                    value = create(args);
                }
            }
        }
        return value;
    }
}
