package slot;

/** The one shared slot of index 5. */
public class EmptySlot implements AdSlot {
    /**
     * One instance shared by every caller of index 5.
     */
    public static final EmptySlot INSTANCE = new EmptySlot();
}
