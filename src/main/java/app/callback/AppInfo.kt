package app.callback

/**
 * The analytics app id the reports are filed under.
 */
class AppInfo {
    @JvmField
    var appId: String? = null
}
