package app.callback

/**
 * An OAID read from one vendor's provider; type tells which kind of provider answered.
 */
open class OaidResult(@JvmField val type: Int) {
    /**
     * Stays null until a provider's id is stored here.
     */
    @JvmField var id: String? = null

    /** Whether the user limited ad tracking; null when the provider does not say. */
    @JvmField var limited: Boolean? = null
}
