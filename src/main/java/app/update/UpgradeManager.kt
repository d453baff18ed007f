package app.update

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.database.DownloadInfo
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

    /** Paths of the check and install-report requests on serverUrl. */
    var isUpgradePath = "/api/app/upgrade/check"
    var installReportPath = "/api/app/upgrade/install"

    /** The channel id last sent to the update server. */
    var lastMessage: String? = null

    /** Whether requests to the update server are encrypted, and with which key. */
    var isInstalling = false
    var signatureHash = ""

    /** True while a check the user asked for is running; its failures are then shown. */
    var isChecking = false
    var isForced = false
    var hasShownFailedDialog = false
    var failedDialog: Dialog? = null
    var errorDialog: Dialog? = null
    var downloadDialog: Dialog? = null
    var progressDialog: Dialog? = null
    val checker = Checker()

    /** The update found by the last check, and the download of its package. */
    var newPackageFile: UpdateInfo? = null
    var updateDownload: Any? = null
    var fetch: Fetch? = null

    class Checker {
        var isShowingLoading = false
        var loadingDialog: Dialog? = null
    }

    /** An available update: status 1 means the user may skip it. */
    class UpdateInfo {
        var status: Any? = null
        var url = ""
        var version = ""
        var appName: String? = null
        var md5: String? = null
    }

    fun closeDownloadDialog() {
        downloadDialog?.dismiss()
        downloadDialog = null
    }

    fun closeProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
        checker.loadingDialog?.dismiss()
        checker.loadingDialog = null
        checker.isShowingLoading = false
    }

    /** Drops the found update and stops its download. */
    fun release() {
        (updateDownload as DownloadInfo?)?.let { fetch?.delete(it.id) }
        updateDownload = null
        newPackageFile = null
    }

    /**
     * Downloads the found update's package into the download folder; delta packages are not
     * offered by the update server, so the full package is fetched either way.
     */
    fun downloadNewPackage(delta: Boolean) {
        val info = newPackageFile ?: return
        val context = activity ?: return
        prepare()
        val fetch = fetch ?: Fetch(context.applicationContext).also {
            fetch = it
            it.addListener(object : FetchListener {
                override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
                    updateDownload = download
                }
            })
        }
        fetch.enqueue(Request(info.url, File(config.downloadDir, "update_${info.version}.apk").absolutePath))
    }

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
