package app.tasks

/** Whether the crash SDK may upload what its monitors found; off until its settings turn it on. */
object UploadSwitch {
    @JvmField
    @Volatile
    var enabled = false
}
