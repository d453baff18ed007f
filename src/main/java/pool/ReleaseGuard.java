/*
 * Volatile flag, so a release on one thread is seen when another thread checks it.
 */
package pool;

public final class ReleaseGuard {
   public volatile boolean released;

   public final void throwIfReleased() {
      if (this.released) {
         throw new IllegalStateException("Already released");
      }
   }
}
