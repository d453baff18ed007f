package pooled

/**
 * A blank instance that a pool hands out when it has no spare one.
 */
class PooledObject
