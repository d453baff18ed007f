package crash.assembly

/** The crash state of the running process. */
class CrashSession {
    /** When the last crash was assembled; -1 while none was. */
    @JvmField
    var lastCrashTime = -1L
}
