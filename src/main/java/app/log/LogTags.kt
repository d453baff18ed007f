package app.log

/**
 * Log tags, and the native log instance that console lines are written to (0 until one is opened).
 */
object LogTags {
    val DEVICE_META = listOf("DeviceMeta")

    /**
     * Zero means no native log instance is open yet.
     */
    var handle = 0L
}
