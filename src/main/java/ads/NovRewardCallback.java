/*
 * Turns a reward outcome into the novel SDK's reward result and delivers it to the unlock
 * listener's callback.
 */
package ads;

import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;

public final class NovRewardCallback implements RewardCallback {
   public final INovUnlockListener.CustomAdCallback adCallback;

   public NovRewardCallback(INovUnlockListener.CustomAdCallback adCallback) {
      this.adCallback = adCallback;
   }

   @Override
   public void accept(Object result) {
      // A null or non-Boolean result throws here, before the callback is reached.
      boolean rewarded = (Boolean)result;
      NovRewardAdResult rewardResult = new NovRewardAdResult(rewarded, (String)null, 2, null);
      this.adCallback.onRewardVerify(rewardResult);
   }
}
