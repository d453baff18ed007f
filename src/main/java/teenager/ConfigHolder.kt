package teenager

/**
 * The teenager story list's item-click holder, handed to TeenagerListAdapter; the clicks
 * themselves go through DispatchClickListener.
 */
object ConfigHolder
