package app.login

/** A result in use: the value, whether it may be cached, and who is told when it is released. */
class CollectedResult(
    @JvmField val value: Any,
    @JvmField val cacheable: Boolean,
    @JvmField val recyclable: Boolean,
    @JvmField val key: InstallLogCollector?,
    @JvmField val listener: ResultReleaseListener?
)
