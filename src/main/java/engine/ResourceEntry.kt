package engine

/**
 * A loaded image resource handed to a ready callback.
 */
interface ResourceEntry
