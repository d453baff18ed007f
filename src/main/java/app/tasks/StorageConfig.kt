package app.tasks

/** The crash SDK's storage setting for its session files; 0 until its settings give one. */
object StorageConfig {
    @JvmField
    @Volatile
    var value = 0
}
