package app.bitmappool;

import java.util.List;

/**
 * One key's values in the bitmap pool's grouped map, linked in least-recently-used order; a new
 * entry is linked to itself.
 */
public final class GroupEntry {
    public final PoolKey key;
    public List<Object> values;
    /**
     * The self-links make a lone entry a valid one-item circular list.
     */
    public GroupEntry prev = this;
    public GroupEntry next = this;

    public GroupEntry(PoolKey key) {
        this.key = key;
    }
}
