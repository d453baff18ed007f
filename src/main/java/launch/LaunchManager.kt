package launch

/**
 * Launch-time singleton; SplashActivity creates it before its layout is set.
 */
class LaunchManager {
    companion object {
        /**
         * Created on first access; lazy's default synchronized mode creates it only once.
         */
        val instance: LaunchManager by lazy { LaunchManager() }
    }
}
