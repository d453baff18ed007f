package rules

/**
 * A crash-protection rule: the crash it matches (class, method, throwable, thread, process,
 * message); its id goes into the report of a crash it caught.
 */
class RuleInfo {
    /**
     * Plain public fields for Java callers, and every one may be null.
     */
    @JvmField var ruleId: String? = null
    @JvmField var className: String? = null
    @JvmField var throwableClassName: String? = null
    @JvmField var methodName: String? = null
    @JvmField var threadName: String? = null
    @JvmField var processName: String? = null
    @JvmField var detailMessage: String? = null
}
