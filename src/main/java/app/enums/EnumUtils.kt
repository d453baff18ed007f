/*
 * Exposes any enum constant's ordinal to Java as a static call.
 */
package app.enums

object EnumUtils {
    @JvmStatic
    fun ordinal(value: Enum<*>): Int = value.ordinal
}
