/*
 * Exposes one mutable, raw-typed static map shared across the whole process.
 */
package app.registry;

import java.util.HashMap;

public abstract class CacheRegistry {
    public static final HashMap entries = new HashMap();
    static {
        new HashMap();
    }
}
