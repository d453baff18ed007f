package manager

/**
 * App configuration singleton; SplashActivity creates it once the SDKs are set up.
 */
class AppConfigManager {
    companion object {
        /**
         * Created on first access; lazy's default synchronized mode creates it only once.
         */
        val instance: AppConfigManager by lazy { AppConfigManager() }
    }
}
