package ads

/**
 * Initialisers of the lazy singletons that this package's Java classes hold. ObjectFactory's kinds 0,
 * 2 and 13 build the same objects.
 */
object AdLambda {
    /** A SplashState with an empty tag and source. */
    @JvmField
    val SPLASH_STATE: () -> SplashState = {
        SplashState().apply {
            tag = ""
            source = ""
        }
    }

    @JvmField
    val SPLASH_CONTROLLER: () -> SplashController = { SplashController() }

    @JvmField
    val SWITCH_STATE: () -> SwitchState = { SwitchState() }

    /** The ad interval steps (ObjectFactory kind 6). */
    @JvmField
    val ITEM_HOLDER: () -> Any? = ObjectFactory.intervalFactory
}
