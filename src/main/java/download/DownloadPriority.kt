/*
 * Download priorities are declared lowest first, so their ordinals rise with priority.
 */
package download

enum class DownloadPriority {
    LOW,
    NORMAL,
    HIGH
}
