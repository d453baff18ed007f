/*
 * A single-constant enum, so SEQUENTIAL is the only strategy available.
 */
package app.fetch.core

enum class FetchStrategy {
    SEQUENTIAL
}
