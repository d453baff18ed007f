package app.ui.observer

/**
 * What NetMonitor tells its observers: whether the network is available.
 */
class ObserverAction(val visibleFlag: Boolean)
