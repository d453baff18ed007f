package engine

/**
 * An image load job that a ready callback belongs to.
 */
interface JobEntry
