package app.countdown

/**
 * What the gold float shows: its state and the gold earned so far.
 */
class ConfigFlags(var state: GoldStatus = GoldStatus.ING, var progress: Int = 0)
