package download.model

/** Why a download group was updated. */
enum class UpdateReason {
    /**
     * The only reason; DownloadEntry.update requires one.
     */
    NOT_SPECIFIED
}
