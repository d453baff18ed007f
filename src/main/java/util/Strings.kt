/*
 * Joins five strings in order, with nothing between them.
 */
package util

object Strings {
    fun joinFive(a: String, b: String, c: String, d: String, e: String): String = a + b + c + d + e
}
