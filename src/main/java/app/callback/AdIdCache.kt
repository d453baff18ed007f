package app.callback

/**
 * The advertising id AdIdFetcher last read, kept for the process.
 */
object AdIdCache {
    @JvmField
    var adId: String? = null
}
