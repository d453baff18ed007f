package app.update

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.delegate.DispatchAdapter
import app.dialog.MessageDialog

/**
 * Runs one dialog step for an UpgradeManager, chosen by action. 0 shows the download dialog; 1
 * closes the dialogs after a failed download; 2 closes them after a completed one. Any other value
 * asks the callbacks whether to show the update dialog. Steps 1 and 2 show a further dialog only
 * when isChecking is set, and they clear the flag afterwards.
 */
internal class UpdateTask(private val host: UpgradeManager, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> host.callbacks?.showDownloadDialog()
            1 -> {
                host.closeDownloadDialog()
                host.closeProgressDialog()
                if (host.isChecking) {
                    val callbacks = host.callbacks
                    if (callbacks != null) {
                        // The manager is taken from callbacks.extra, which must be an
                        // UpdateCallback, and holder must be a FragmentActivity; either cast
                        // throws otherwise.
                        val manager = (callbacks.extra as UpdateCallback).updater
                        val context = callbacks.holder as FragmentActivity
                        // 提示框只弹出一次
                        if (!manager.hasShownFailedDialog) {
                            // The flag lives on that manager and is not cleared here, so the
                            // failure dialog appears at most once per manager.
                            manager.hasShownFailedDialog = true
                            manager.failedDialog?.dismiss()
                            val dialog = MessageDialog(context, 1)
                            manager.failedDialog = dialog
                            dialog.p = DispatchAdapter(24, manager)
                            dialog.show()
                        }
                    }
                    host.isChecking = false
                }
            }
            2 -> {
                host.closeProgressDialog()
                host.closeDownloadDialog()
                Log.i("upd", "upd -- Status.COMPLETED -- isFromUserClick =" + host.isChecking)
                if (host.isChecking) {
                    host.callbacks?.showDownloadDialog()
                    host.isChecking = false
                }
            }
            else -> {
                Log.e("upd", "---- mAppUpdateListener?.checkFinish()----")
                host.callbacks?.checkShowUpdateDialog()
            }
        }
    }
}
