package ads

/**
 * The distribution channel of this build, as AppLog, the update check and the device report name it.
 */
object ChannelConfig {
    /**
     * These are compile-time constants that get inlined, so changing them needs a rebuild.
     */
    const val channel = "YOUR_CHANNEL"
    const val channelId = "YOUR_CHANNEL_ID"
}
