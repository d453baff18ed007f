package app.tasks

/** The settings module the crash protector's rules sit under. */
object TaskConstants {
    /**
     * This is a compile-time constant, so Java callers inline it and must be recompiled after a
     * change.
     */
    const val id = "protector_module"
}
