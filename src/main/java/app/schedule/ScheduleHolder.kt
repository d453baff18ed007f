package app.schedule

/** Holds the dispatch config whose current settings are applied again on a schedule. */
class ScheduleHolder(@JvmField val dispatchConfig: DispatchConfig) {
    /** A config that can apply its current settings again. */
    interface DispatchConfig {
        /**
         * Read and handed back to applyConfig. Its type is left to the implementation.
         */
        val currentConfig: Any?

        fun applyConfig(config: Any?)
    }
}
