package app.fetch.config

import app.fetch.config.CompletionType
import app.fetch.config.FetchFactory
import app.fetch.config.FetchPriority
import app.fetch.config.FetchRequest
import app.fetch.config.NetworkType
import app.fetch.config.SortOrder
import app.fetch.config.StorageType
import app.fetch.config.UpdatePolicy
import app.fetch.core.FetchStrategy
import app.fetch.core.LoggerConfig

object FetchDefaults {

    val defaultPriority = FetchPriority.ALL

    val defaultNetworkType = NetworkType.NORMAL

    val defaultCompletion = CompletionType.NONE

    val defaultStorageType = StorageType.NONE

    val defaultSortOrder = SortOrder.ASC

    val defaultUpdatePolicy = UpdatePolicy.UPDATE_ACCORDINGLY

    /**
     * This runs once, when the object is first accessed, before defaultFetcherFactory and
     * defaultLoggerConfig are set, because properties and init blocks run in file order.
     */
    init {
        // The instance is not kept.
        FetchRequest(null, FetchStrategy.SEQUENTIAL)
    }

    val defaultFetcherFactory = FetchFactory()

    /**
     * Every default logger config uses the same fixed tag.
     */
    val defaultLoggerConfig = LoggerConfig().apply {
        loggingTag = "fetch2"
    }
}
