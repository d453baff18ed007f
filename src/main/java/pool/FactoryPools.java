/*
 * Builds synchronized pools of a given size that all share one resetter instance, so every pool
 * made here resets its items the same way.
 */
package pool;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import download.fetch.FavoriteCallback;

public abstract class FactoryPools {
   public static final FavoriteCallback resetter = new FavoriteCallback(14);

   @NonNull
   public static FactoryPool create(int size, @NonNull Factory factory) {
      Pools.SynchronizedPool pool = new Pools.SynchronizedPool(size);
      Resetter listResetter = FactoryPools.resetter;
      return new FactoryPool(pool, factory, listResetter);
   }
}
