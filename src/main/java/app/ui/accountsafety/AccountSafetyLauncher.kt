/*
 * Opens the account safety screen from a given activity with an explicit Intent and no extras.
 */
package app.ui.accountsafety

import android.app.Activity
import android.content.Intent

import com.kq.bjmfdj.ui.setting.account_safety.AccountSafetyActivity

class AccountSafetyLauncher {
    fun startActivity(activity: Activity) {
        activity.startActivity(Intent(activity, AccountSafetyActivity::class.java))
    }
}
