package ads

/**
 * Hears the result list of a load (AdListenerAdapter hands it to GnTheGetViewModel).
 */
interface AnalyticsCallback {
    fun onVideoAdComplete(result: ArrayList<Any?>)
}
