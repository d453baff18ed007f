/*
 * Drama SDK privacy controller that stores a mode value; isTeenagerMode returns false for zero and
 * for every other value.
 */
package ads;

import com.bytedance.sdk.djx.IDJXPrivacyController;

public final class TeenagerModeController extends IDJXPrivacyController {
   public final int mode;

   public TeenagerModeController(int mode) {
      this.mode = mode;
   }

   @Override
   public boolean isTeenagerMode() {
      switch(this.mode) {
      case 0:
         return false;
      default:
         return false;
      }
   }
}
