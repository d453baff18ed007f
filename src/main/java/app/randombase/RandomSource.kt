package app.randombase

import java.util.Random

/** A source of random numbers over a java.util.Random that the subclass supplies. */
abstract class RandomSource {
    /** A value from a (inclusive) to b (exclusive). */
    abstract fun nextInt2(a: Int, b: Int): Int

    /**
     * The same range rule as nextInt2, for Long values.
     */
    abstract fun nextLong2(a: Long, b: Long): Long

    abstract fun getRandom(): Random
}
