/*
 * Object pool that reuses released objects, builds new ones through a factory when it is empty,
 * and runs a resetter on each object as it goes back. For Poolable objects it also flips the
 * release guard, so code that holds a released object can detect it.
 */
package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
   public final Factory factory;
   public final Resetter resetter;
   public final Pools.SynchronizedPool pool;

   public FactoryPool(@NonNull Pools.SynchronizedPool pool, @NonNull Factory factory, @NonNull Resetter resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
   }

   @Override
   @NonNull
   public Object acquire() {
      Object instance = this.pool.acquire();
      if (instance == null) {
         instance = this.factory.create();
         // The value 2 is Log.VERBOSE, so a creation is logged only when verbose logging is on for
         // this tag.
         if (Log.isLoggable("FactoryPools", 2)) {
            String message = "Created new " + instance.getClass();
            Log.v("FactoryPools", message);
         }
      }

      if (instance instanceof Poolable) {
         ((Poolable)instance).getReleaseGuard().released = false;
      }

      return instance;
   }

   @Override
   public boolean release(@NonNull Object instance) {
      if (instance instanceof Poolable) {
         ((Poolable)instance).getReleaseGuard().released = true;
      }

      this.resetter.reset(instance);
      return this.pool.release(instance);
   }
}
