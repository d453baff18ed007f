package app.update

import android.app.Activity
import android.content.Context
import java.io.File

/**
 * The app's update: the update server's address, where downloads go, and the activity to report
 * back to. The check request and its dialogs are UpdateCallback's and UpdateDialogListener's.
 */
class UpgradeManager {
    var serverUrl = ""
    val config = Config()
    var activity: Activity? = null
    var callback: (() -> Unit)? = null

    class Config {
        var downloadDir = ""

        fun init(context: Context, downloadDir: String) {
            this.downloadDir = downloadDir
        }
    }

    fun init(url: String) {
        serverUrl = url
    }

    fun setCallback(activity: Activity, callback: () -> Unit) {
        this.activity = activity
        this.callback = callback
    }

    /** Makes sure the download folder exists. */
    fun prepare() {
        if (config.downloadDir.isNotEmpty()) {
            File(config.downloadDir).mkdirs()
        }
    }

    /**
     * manual is true when the user asked from the settings screen. The request to serverUrl is
     * UpdateCallback.reportUpdate's, which is not joined here yet, so no check is made.
     */
    fun checkUpdate(activity: Activity, manual: Boolean) {
    }

    companion object {
        private val instance = UpgradeManager()

        @JvmStatic
        fun getInstance(): UpgradeManager = instance
    }
}
