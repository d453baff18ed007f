package app.galaxy

import android.content.pm.ApplicationInfo

/**
 * An installed app that declares the shared-id ("galaxy") receiver: its priority and whether its
 * signature matched.
 */
class GalaxyApplication {
    @JvmField var priority = 0
    @JvmField var sigMatched = false
    @JvmField var isSelf = false
    /**
     * Null until the package's ApplicationInfo is set.
     */
    @JvmField var appInfo: ApplicationInfo? = null
}
