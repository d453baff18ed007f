package app.bitmappool;

/**
 * A key of the bitmap pool's grouped map; it goes back to its pool once the map no longer needs it.
 */
public interface PoolKey {
    /**
     * Call only once the grouped map no longer holds this key.
     */
    void recycle();
}
