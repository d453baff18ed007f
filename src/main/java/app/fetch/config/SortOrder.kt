/*
 * A single-constant enum, so ASC is the only sort order.
 */
package app.fetch.config

enum class SortOrder {
    ASC
}
