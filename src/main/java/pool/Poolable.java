/*
 * Marks an object whose release guard a pool updates on acquire and on release.
 */
package pool;

import androidx.annotation.NonNull;

public interface Poolable {
   @NonNull
   ReleaseGuard getReleaseGuard();
}
