/*
 * Reacts to drama player events by pausing and resuming the shared watch-time tracker and, once it
 * is built, the promo ad timer, and by passing each event's parameters to the owning dialog
 * fragment. Play and continue resume timing and refresh the fragment's drama. Pause stops timing
 * and may dismiss the dialog. A page change with parameters pauses timing and may dismiss it.
 */
package ads;

import androidx.annotation.Nullable;

import app.promo.PromoConfig;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;

import java.util.Map;

import kotlin.Lazy;

public final class DrawVideoListener extends IDJXDrawListener {
   public final ActionDialogFragment owner;

   public DrawVideoListener(ActionDialogFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onDJXPageChange(int position, @Nullable Map params) {
      // A page change with no parameters only reaches the superclass, so timing keeps running.
      if (params != null) {
         Lazy tracker = TimeTracker.instance;
         TimeTracker.getInstance().pause();

         // An id of zero means no drama is set yet, so the dismiss step is skipped.
         if (this.owner.drama.getId() != 0) {
            ActionDialogFragment fragment = this.owner;
            ActionDialogFragment.dismissIfNeeded(fragment, fragment.drama);
         }
      }

      super.onDJXPageChange(position, params);
   }

   @Override
   public void onDJXVideoContinue(@Nullable Map params) {
      // Here the superclass runs first, while play and page change call it after their own work.
      super.onDJXVideoContinue(params);
      Lazy tracker = TimeTracker.instance;
      TimeTracker.getInstance().resume();
      Lazy<PromoConfig> promo = PromoConfig.Companion.getConfigLazy();
      // The promo ad timer resumes only once the promo config has been built.
      if (promo.isInitialized()) {
         promo.getValue().getAdConfig().resume();
      }

      ActionDialogFragment fragment = this.owner;
      // Continue and play refresh the drama on every event, even when params is null, and never
      // dismiss the dialog.
      ActionDialogFragment.updateDrama(fragment, fragment.drama, params);
   }

   @Override
   public void onDJXVideoPause(@Nullable Map params) {
      super.onDJXVideoPause(params);
      Lazy tracker = TimeTracker.instance;
      TimeTracker.getInstance().pause();
      Lazy<PromoConfig> promo = PromoConfig.Companion.getConfigLazy();
      if (promo.isInitialized()) {
         promo.getValue().getAdConfig().pause();
      }

      // The dialog closes only when updateDrama finds an episode in this pause event.
      if (params != null) {
         ActionDialogFragment fragment = this.owner;
         if (ActionDialogFragment.updateDrama(fragment, fragment.drama, params)) {
            ActionDialogFragment.dismissIfNeeded(fragment, fragment.drama);
         }
      }

   }

   @Override
   public void onDJXVideoPlay(@Nullable Map params) {
      Lazy tracker = TimeTracker.instance;
      TimeTracker.getInstance().resume();
      ActionDialogFragment fragment = this.owner;
      ActionDialogFragment.updateDrama(fragment, fragment.drama, params);
      super.onDJXVideoPlay(params);
   }
}
