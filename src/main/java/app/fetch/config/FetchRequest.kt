/*
 * Pairs options, which may be null, with the strategy used to fetch.
 */
package app.fetch.config

import app.fetch.core.FetchStrategy

class FetchRequest(
    val options: Any?,
    val strategy: FetchStrategy
)
