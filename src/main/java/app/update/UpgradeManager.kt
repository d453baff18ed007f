package app.update

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.room.ActionRunnable
import app.dialog.ContentDialog
import app.dialog.LoadingDialog
import app.storage.KeyValueStore
import applog.RequestContext
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.DownloadError
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.database.DownloadInfo
import java.io.File

/**
 * The app's update: the update server's address, where downloads go, and the activity to report
 * back to. The check request is UpdateCallback's, its answer s_2's; the dialogs' buttons are
 * UpdateDialogListener's.
 */
class UpgradeManager {
    /**
     * Stays empty until init is called.
     */
    var serverUrl = ""
    val config = Config()
    var activity: Activity? = null
    /**
     * Set together with activity by setCallback.
     */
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
    /**
     * When true, the update dialog gets type 1 instead of 0.
     */
    var isForced = false
    var hasShownFailedDialog = false
    var failedDialog: Dialog? = null
    var errorDialog: Dialog? = null
    var downloadDialog: Dialog? = null
    var progressDialog: Dialog? = null
    val checker = Checker()

    /** The running check's listener (RequestContext type 13: update holder, activity, completion). */
    var callbacks: RequestContext? = null

    /** True while newPackageFile holds an update with a package to fetch; refresh re-reads it. */
    var updateReady = false

    /** The update found by the last check, and the download of its package. */
    var newPackageFile: UpdateInfo? = null
    /**
     * Set when Fetch queues the download. Cleared by release.
     */
    var updateDownload: Any? = null
    /**
     * Created on the first download and kept, so its listener is added only once.
     */
    var fetch: Fetch? = null

    class Checker {
        var isShowingLoading = false
        var loadingDialog: Dialog? = null
    }

    /** An available update: status 1 means the user may skip it. */
    class UpdateInfo {
        var status: Int? = null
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
        // Also closes the checker's loading dialog and clears its flag, so no loading state
        // outlives the progress dialog.
        checker.loadingDialog?.dismiss()
        checker.loadingDialog = null
        checker.isShowingLoading = false
    }

    /** Drops the found update and stops its download. */
    fun release() {
        (updateDownload as DownloadInfo?)?.let { fetch?.delete(it.id) }
        // Without a download, Fetch is not called. Either way both fields are cleared.
        updateDownload = null
        newPackageFile = null
    }

    /**
     * Downloads the found update's package into the download folder; delta packages are not
     * offered by the update server, so the full package is fetched either way.
     */
    fun downloadNewPackage(delta: Boolean) {
        // With no update or no activity, nothing is downloaded.
        val info = newPackageFile ?: return
        val context = activity ?: return
        // The folder must exist before Fetch writes the package into it.
        prepare()
        // UpdateTask always runs on the main thread: kind 2 on completion, kind 1 on error.
        val main = Handler(Looper.getMainLooper())
        // The listener is added only when Fetch is first created, so a second download does not
        // deliver each event twice.
        val fetch = fetch ?: Fetch(context.applicationContext).also {
            fetch = it
            it.addListener(object : FetchListener {
                override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
                    updateDownload = download
                }

                override fun onCompleted(download: Download) {
                    main.post(UpdateTask(this@UpgradeManager, 2))
                }

                override fun onError(download: Download, error: DownloadError?, throwable: Throwable?) {
                    main.post(UpdateTask(this@UpgradeManager, 1))
                }
            })
        }
        // The target is apkPath, the same path checkAndDownload checks. For example, downloadDir
        // /d, appName X and version 1.2 give /d/X/1.2.apk, and a null appName becomes "null".
        fetch.enqueue(Request(info.url, apkPath(info)))
    }

    fun refresh() {
        // A null update or an empty url leaves updateReady false.
        updateReady = !newPackageFile?.url.isNullOrEmpty()
    }

    /** Where the package of [info] is downloaded to (RequestContext.checkShowUpdateDialog looks there). */
    fun apkPath(info: UpdateInfo): String = "${config.downloadDir}/${info.appName}/${info.version}.apk"

    /** The progress dialog while the package downloads. */
    fun updateDownloading(activity: FragmentActivity) {
        // Any earlier progress dialog is dismissed first, so only one is showing.
        progressDialog?.dismiss()
        progressDialog = LoadingDialog(activity).also {
            it.message = "正在下载"
            it.show()
        }
    }

    /**
     * Offers the found update; downloaded tells that its package is already on the device. The
     * offer is remembered (preRemind*), which the next check and the install report send.
     */
    fun showUpdateDialog(activity: FragmentActivity, downloaded: Boolean) {
        val info = newPackageFile ?: return
        // The app's default store ("").
        val store = KeyValueStore.getInstance("")
        // preRemindTimes counts up from 0 on each offer. The timestamp is in milliseconds since
        // the epoch.
        store.prefs.edit()
            .putLong("preRemindTimestamp", System.currentTimeMillis())
            .putInt("preRemindTimes", store.prefs.getInt("preRemindTimes", 0) + 1)
            .putString("preRemindVersion", info.version)
            .apply()
        val dialog = ContentDialog(activity)
        dialog.title = if (downloaded) "免流量安装" else "立即更新"
        dialog.subtitle = info.version
        dialog.type = if (isForced) 1 else 0
        dialog.listener = UpdateDialogListener(this, activity, 1)
        dialog.show()
    }

    class Config {
        var downloadDir = ""

        /**
         * context is not read.
         */
        fun init(context: Context, downloadDir: String) {
            this.downloadDir = downloadDir
        }
    }

    /** The update server is [url], or the one that the setting [URL_PROPERTY] names. */
    fun init(url: String) {
        // The property wins over url whenever it is set.
        serverUrl = System.getProperty(URL_PROPERTY) ?: url
    }

    fun setCallback(activity: Activity, callback: () -> Unit) {
        this.activity = activity
        this.callback = callback
    }

    /** Makes sure the download folder exists. */
    fun prepare() {
        // An empty downloadDir, as before Config.init, creates no folder.
        if (config.downloadDir.isNotEmpty()) {
            File(config.downloadDir).mkdirs()
        }
    }

    /**
     * manual is true when the user asked from the settings screen; its failures are then shown
     * and the remind counters are not sent.
     */
    fun checkUpdate(activity: Activity, manual: Boolean) {
        // Set before the request goes out, so handling the answer can tell a manual check from an
        // automatic one.
        isChecking = manual
        val reporter = UpdateCallback.getInstance()
        reporter.updater = this
        // activity must be a FragmentActivity, or this cast throws.
        reporter.reportUpdate(activity as FragmentActivity, manual)
    }

    companion object {
        /** The system property that points the app at an update server (on this machine). */
        const val URL_PROPERTY = "bjmfdj.update.url"

        /**
         * A single instance created eagerly and shared across the app.
         */
        private val instance = UpgradeManager()

        @JvmStatic
        fun getInstance(): UpgradeManager = instance

        /**
         * Installs the downloaded package when it is on the device (InstallCallback, with whether
         * its MD5 matches the update's); otherwise downloads it.
         */
        @JvmStatic
        fun checkAndDownload(updater: UpgradeManager, activity: FragmentActivity) {
            val info = updater.newPackageFile ?: return
            val path = updater.apkPath(info)
            // Only the file's existence decides here. The MD5 goes on to the install path.
            if (File(path).exists()) {
                ActionRunnable(path, info.md5 ?: "", InstallCallback(path, updater, activity)).run()
            } else {
                updater.updateDownloading(activity)
                // downloadNewPackage does not read delta.
                updater.downloadNewPackage(delta = false)
            }
        }
    }
}
