package app.callback

/** An exception the SDK caught in its own code. */
class ThrowableEvent(@JvmField val throwable: Throwable)
