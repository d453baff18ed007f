package task

/**
 * A task the crash SDK's looper monitor makes for its state (kind 24 holds the monitor's config);
 * the monitor drops it once made, so it only records what it was made for.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any?)
