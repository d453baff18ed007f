/*
 * Ad SDK privacy settings that deny phone state, Wi-Fi state and message access and send three
 * privacy entries, each set to "0".
 */
package ads;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.HashMap;
import java.util.Map;

public final class PrivacyController extends TTCustomController {
   @Override
   public boolean isCanUsePhoneState() {
      return false;
   }

   @Override
   public boolean isCanUseWifiState() {
      return false;
   }

   @Override
   public boolean isCanUseMessage() {
      return false;
   }

   @Override
   @NonNull
   public Map userPrivacyConfig() {
      // A new map is built on each call, so one caller's changes do not reach another.
      HashMap config = new HashMap();
      config.put("installUninstallListen", "0");
      config.put("mipaddr", "0");
      config.put("wipaddr", "0");
      return (Map)config;
   }
}
