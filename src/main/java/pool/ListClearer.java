/*
 * Resets a pooled item by clearing it; anything that is not a List fails the cast.
 */
package pool;

import java.util.List;

public final class ListClearer implements Resetter {
   @Override
   public final void reset(Object item) {
      ((List)item).clear();
   }
}
