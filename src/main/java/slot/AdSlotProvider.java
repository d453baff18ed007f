package slot;

/** Hands out the slot for an index. */
public interface AdSlotProvider {
    /**
     * Index 5 yields EmptySlot.INSTANCE, and every other index yields a DefaultSlot.
     */
    AdSlot getSlot(int index);
}
