package apm

/**
 * Whether the APM crash path is forced for every crash, as the crash settings ask.
 */
object ApmSwitch {
    @JvmStatic
    var forceCrash = false

    @JvmStatic
    fun isForceCrash(): Boolean = forceCrash
}
