/*
 * A single boolean query that answers whether something is enabled.
 */
package config

interface ConfigFlags {
    fun isEnabled(): Boolean
}
