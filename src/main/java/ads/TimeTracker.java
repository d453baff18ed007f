/*
 * Accumulates seconds of active watching from a global seconds counter, with one shared, lazily
 * created instance. resume records the counter's value and pause adds the time since then to
 * elapsedSec. A repeated call of either method is ignored.
 */
package ads;

import androidx.annotation.NonNull;

import com.kq.bjmfdj.api.GnTimeCalcAndDone;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TimeTracker {
   @NonNull
   public static final Lazy<TimeTracker> instance;
   // -1 while paused; a new tracker starts paused
   public long startedAt = -1L;
   public long elapsedSec;
   public boolean paused = true;

   @NonNull
   public static TimeTracker getInstance() {
      return instance.getValue();
   }

   public final void pause() {
      if (!this.paused) {
         if (this.startedAt != -1L) {
            long elapsed = this.elapsedSec;
            GnTimeCalcAndDone.Companion.getClass();
            // Example: resumed at 100 and paused at 130, elapsedSec goes from 0 to 30; resumed
            // again at 200 and paused at 210, it reaches 40.
            this.elapsedSec = GnTimeCalcAndDone.Companion.getInstance().getTotalSec() - this.startedAt + elapsed;
         }

         this.startedAt = -1L;
         this.paused = true;
      }

   }

   public final void resume() {
      if (this.paused) {
         GnTimeCalcAndDone.Companion.getClass();
         this.startedAt = GnTimeCalcAndDone.Companion.getInstance().getTotalSec();
         this.paused = false;
      }

   }

   static {
      instance = LazyKt.lazy(TimeTracker::new);
   }
}
