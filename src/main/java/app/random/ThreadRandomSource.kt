/*
 * Backs RandomSource with ThreadLocalRandom and fetches the current thread's generator on each
 * call. Bounds include a and exclude b, and a >= b throws IllegalArgumentException.
 */
package app.random

import app.randombase.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadRandomSource : RandomSource() {

    override fun nextInt2(a: Int, b: Int) =
        ThreadLocalRandom.current().nextInt(a, b)

    override fun nextLong2(a: Long, b: Long) =
        ThreadLocalRandom.current().nextLong(a, b)

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }

}
