/*
 * Factory that returns a fresh, empty ArrayList on each call.
 */
package pool;

import java.util.ArrayList;

public final class ArrayListFactory implements Factory {
   @Override
   public final Object create() {
      return new ArrayList();
   }
}
