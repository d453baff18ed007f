/*
 * Exposes a fixed enum array as a read-only, serializable list. Lookups use each constant's
 * ordinal as its index and check by identity that the array holds that same constant there.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList

class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override operator fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * An element counts only if the slot at its ordinal holds that very instance, so no scan is
     * needed. For example, ordinal 3 against a 2-element array makes getOrNull return null, giving
     * false.
     */
    override fun contains(element: E): Boolean = entries.getOrNull(element.ordinal) === element
    override fun indexOf(element: E): Int = if (entries.getOrNull(element.ordinal) === element) element.ordinal else -1
    /**
     * indexOf can only return the ordinal or -1, so the last index is the same as the first.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
}
