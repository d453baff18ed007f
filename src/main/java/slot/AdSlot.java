package slot;

/** One slot that AdSlotProvider hands out by index. */
public interface AdSlot {
}
