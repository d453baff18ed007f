/*
 * Adapts a reward outcome into the drama SDK's reward result and passes it to the unlock
 * listener's callback.
 */
package ads;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public final class DjxRewardCallback implements RewardCallback {
   public final IDJXDramaUnlockListener.CustomAdCallback adCallback;

   public DjxRewardCallback(IDJXDramaUnlockListener.CustomAdCallback adCallback) {
      this.adCallback = adCallback;
   }

   @Override
   public void accept(Object result) {
      // The result must be a Boolean: null fails on unboxing and any other type fails the cast.
      boolean rewarded = (Boolean)result;
      DJXRewardAdResult rewardResult = new DJXRewardAdResult(rewarded, null, 2, null);
      this.adCallback.onRewardVerify(rewardResult);
   }
}
