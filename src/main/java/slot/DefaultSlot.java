package slot;

/** The slot of every index but 5; its provider makes one and keeps it. */
public class DefaultSlot implements AdSlot {
}
