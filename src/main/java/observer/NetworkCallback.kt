package observer

/**
 * Marks an activity that follows the network state through NetMonitor.
 */
interface NetworkCallback
