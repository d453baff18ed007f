package applog

/**
 * Adds the instance's app id to a request url.
 */
class UrlResolver(private val instance: LogInstance) {
    fun resolve(url: String?): String {
        // A null url starts from an empty string before aid is appended.
        val sb = StringBuilder(url ?: "")
        RequestContext.appendQueryParam(sb, "aid", instance.getInitConfig()?.aid)
        return sb.toString()
    }
}
