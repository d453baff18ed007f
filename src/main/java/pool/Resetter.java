/*
 * Contract for returning an object to a reusable state before a pool keeps it.
 */
package pool;

public interface Resetter {
   void reset(Object item);
}
