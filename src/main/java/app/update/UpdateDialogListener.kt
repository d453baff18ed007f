/*
 * Maps dialog button clicks to UpgradeManager actions, with the type given at construction
 * choosing the behavior. Type 0, used by InstallCallback's cancel dialog, makes the negative
 * button restart the download. For other types, the negative button ends the flow once the new
 * package file has status 1, and the positive button starts either a checked download or a direct
 * one.
 */
package app.update

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import flow.Completion

/**
 * 更新通知确认回调
 */
class UpdateDialogListener(private val updater: UpgradeManager,
                           private val activity: FragmentActivity,
                           private val type: Int) {

    /**
     * 点击取消按钮
     */
    fun onNegative(negative: String) {
        when (type) {
            0 -> {
                updater.updateDownloading(activity)
                updater.downloadNewPackage(delta = false)
            }
            // Type 1 and every other non-zero type share the same negative handling.
            1 -> {
                val entity = updater.newPackageFile
                if (entity != null) {
                    val status = entity.status
                    // Only status 1 releases the manager and completes the Completion held in
                    // callbacks.config; a null file or any other status does nothing. The cast
                    // throws if config is not a Completion.
                    if (status != null && status == 1) {
                        updater.release()
                        updater.callbacks?.let {
                            (it.config as Completion).complete()
                        }
                    }
                }
            }
            else -> {
                val entity = updater.newPackageFile
                if (entity != null) {
                    val status = entity.status
                    if (status != null && status == 1) {
                        updater.release()
                        updater.callbacks?.let {
                            (it.config as Completion).complete()
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击确认按钮
     */
    fun onPositive(positive: String) {

        when (type) {
            1 -> {
                // The clicked label is compared with a fixed text, so changing the button's text
                // changes which path runs.
                if (TextUtils.equals(positive, "免流量安装")) {
                    UpgradeManager.checkAndDownload(updater, activity)
                } else {
                    updater.updateDownloading(activity)
                    // The isChecking flag set here is what UpdateTask reads to decide whether to
                    // show a dialog when the download fails or completes.
                    updater.isChecking = true
                    updater.downloadNewPackage(delta = false)
                }
            }
            else -> {
                Log.i("upd", "立即安装")
                UpgradeManager.checkAndDownload(updater, activity)
            }
        }
    }
}
