package fetch

/**
 * Networks a download may use; GLOBAL_OFF leaves the choice to each request.
 */
enum class NetworkPolicy {
    GLOBAL_OFF,
    /**
     * ALL allows any network; WIFI_ONLY and UNMETERED narrow it.
     */
    ALL,
    WIFI_ONLY,
    UNMETERED
}
