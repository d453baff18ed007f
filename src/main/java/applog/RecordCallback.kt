package applog

/**
 * Told about one log upload: onRecord after it was sent, onResult with a failure status (0: no
 * network, 1: the send failed).
 */
interface RecordCallback {
    fun onRecord()

    fun onResult(code: Int)
}
