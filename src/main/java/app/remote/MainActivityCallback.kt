/*
 * Reloads the main activity's mMyFragment when the reward value is true and a main activity
 * exists; a non-Boolean value throws at the cast.
 */
package app.remote

import ads.RewardCallback
import app.crash.util.CrashUtils

internal class MainActivityCallback : RewardCallback {
    override fun accept(value: Any?) {
        if (value as Boolean) {
            val mainActivity = CrashUtils.getApplicationInstance().mainActivity
            if (mainActivity != null) {
                mainActivity.mMyFragment.reload()
            }
        }
    }
}
