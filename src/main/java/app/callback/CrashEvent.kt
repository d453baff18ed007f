package app.callback

/** A crash whose top frame lies in the analytics SDK. */
class CrashEvent(@JvmField val throwable: Throwable)
