/*
 * Each instance carries one fixed action code, and onClick dispatches on it to close the screen,
 * check for updates, open settings-related screens or web pages, log out, or hand an intent to the
 * system. Codes 0 to 11 are matched explicitly, and any other value falls to the last branch.
 * Everything goes through the owning SettingFragment, whose requireActivity and requireContext
 * throw if it is not attached when the click arrives.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.view.View

import com.kq.bjmfdj.ui.setting.SettingFragment
import com.kq.bjmfdj.ui.setting.account_safety.AccountSafetyActivity
import com.kq.bjmfdj.ui.setting.feedback.FeedbackActivity
import com.kq.bjmfdj.ui.setting.web.WebActivity
import com.kq.bjmfdj.ui.teenager.TeenagerManagerActivity

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.StringUtils
import app.dialog.LoadingDialog
import app.update.UpgradeManager

/**
 * 设置页各条目的点击处理，按 action 分发。
 */
class SettingClickListener(
    @JvmField val fragment: SettingFragment,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.requireActivity().finish()
            1 -> {
                // 只显示一次“正在检测更新”的加载框，然后检查更新
                val checker = UpgradeManager.getInstance().checker
                val activity = fragment.requireActivity()
                // The flag lives on the shared checker, so repeated taps build at most one dialog
                // while it stays set; it is set before the dialog is built and stays set if
                // building or showing throws.
                if (!checker.isShowingLoading) {
                    checker.isShowingLoading = true
                    try {
                        val dialog = LoadingDialog(activity)
                        dialog.message = "正在检测更新"
                        checker.loadingDialog = dialog
                        dialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs on every tap, whether or not a dialog was shown this time.
                UpgradeManager.getInstance().checkUpdate(fragment.requireActivity(), true)
            }
            2 -> TeenagerManagerActivity.startActivity(fragment.requireActivity())
            3 -> AccountSafetyActivity.startActivity(fragment.requireActivity())
            4 -> fragment.mMyViewModel.logOut(fragment.requireActivity())
            5 -> {
                // 打开本应用的通知设置页
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", fragment.requireContext().packageName)
                intent.putExtra("app_uid", fragment.requireContext().applicationInfo.uid)
                intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.requireContext().packageName)
                fragment.startActivity(intent)
            }
            6 -> FeedbackActivity.startActivity(fragment.requireActivity())
            7 -> {
                // 系统能处理本应用的设置 Intent 时，以请求码 150 打开
                val activity = fragment.requireActivity()
                val packageName = Utils.getApp().packageName
                if (activity != null && !StringUtils.isSpace(packageName)) {
                    val intent = IntentUtils.getLaunchAppDetailsSettingsIntent(packageName, false)
                    // The intent is launched only if at least one activity resolves it; otherwise
                    // the tap does nothing.
                    if (Utils.getApp().packageManager.queryIntentActivities(intent, 65536).size > 0) {
                        // Because the activity starts it, the result for code 150 goes to the
                        // activity's onActivityResult rather than the fragment's.
                        activity.startActivityForResult(intent, 150)
                    }
                }
            }
            // Actions 8 to 11 differ only in the key passed to openWebPage.
            8 -> WebActivity.openWebPage(fragment.requireContext(), "1")
            9 -> WebActivity.openWebPage(fragment.requireContext(), "2")
            10 -> WebActivity.openWebPage(fragment.requireContext(), "3")
            11 -> WebActivity.openWebPage(fragment.requireContext(), "4")
            else -> {
                val uri = Uri.parse("https://beian.miit.gov.cn/")
                fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }
}
