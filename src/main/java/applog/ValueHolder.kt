package applog

/**
 * Holds the one value a dispatcher kind works on.
 */
class ValueHolder(@JvmField var value: Any?)
