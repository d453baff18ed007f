/*
 * Compares Comparable values in natural order when order is NATURAL and in reversed order for any
 * other value; two shared instances cover both orders.
 */
package app.sort

class ComparableOrder(@JvmField val order: Int) : Comparator<Comparable<Any>> {
    override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
        return when (order) {
            NATURAL -> o1.compareTo(o2)
            else -> o2.compareTo(o1)
        }
    }

    /**
     * Returns the shared opposite instance instead of wrapping this one.
     */
    override fun reversed(): Comparator<Comparable<Any>> = when (order) {
        NATURAL -> REVERSE_ORDER
        else -> NATURAL_ORDER
    }

    companion object {
        const val NATURAL = 0
        @JvmField
        val NATURAL_ORDER = ComparableOrder(NATURAL)
        const val REVERSED = 1
        @JvmField
        val REVERSE_ORDER = ComparableOrder(REVERSED)
    }
}
