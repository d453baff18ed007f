/*
 * Opens SettingActivity from the given activity with an explicit intent and no extras.
 */
package app.settings

import android.app.Activity
import android.content.Intent

import com.kq.bjmfdj.ui.setting.SettingActivity

class SettingNavigator {
    fun startActivity(activity: Activity) {
        activity.startActivity(Intent(activity, SettingActivity::class.java))
    }
}
