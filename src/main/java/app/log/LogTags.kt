package app.log

/**
 * The native log instance that console lines are written to; 0 until one is opened.
 */
object LogTags {
    var handle = 0L
}
