package download

/**
 * What enqueueing does when a download for the same file already exists.
 */
enum class EnqueuePolicy {
    /**
     * Only names the choice; this enum carries no behaviour.
     */
    REPLACE_EXISTING,
    INCREMENT_FILE_NAME,
    DO_NOT_ENQUEUE_IF_EXISTING,
    UPDATE_ACCORDINGLY
}
