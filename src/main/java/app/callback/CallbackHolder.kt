package app.callback

/**
 * A shared holder of the start-up code; kind selects what it holds.
 */
class CallbackHolder(@JvmField val kind: Int)
