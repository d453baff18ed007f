package crash.assembly

/** The crash collector's process-wide settings. */
class ConfigHolder private constructor() {
    companion object {
        /** Set once the runtime-context directory has been created. */
        @JvmField
        var runtimeDirCreated = false

        /**
         * The single instance, created eagerly with the companion.
         */
        private val instance = ConfigHolder()

        @JvmStatic
        fun getInstance(): ConfigHolder = instance
    }
}
