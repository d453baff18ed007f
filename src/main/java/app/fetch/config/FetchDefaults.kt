/*
 * Holds the default values for the download setup. All of them are created together the first time
 * any member of this object is read. Kotlin runs property initializers and the init block in the
 * order they are written. So the FetchRequest is built after the first six defaults and before the
 * factory and the logger config exist. The logger config gets the tag "fetch2" when it is created.
 */
package app.fetch.config

import com.tonyodev.fetch2.DownloadError as CompletionType
import app.fetch.config.FetchFactory
import fetch.NetworkPolicy as FetchPriority
import app.fetch.config.FetchRequest
import download.DownloadPriority as NetworkType
import app.fetch.config.SortOrder
import com.tonyodev.fetch2.DownloadStatus as StorageType
import download.EnqueuePolicy as UpdatePolicy
import app.fetch.core.FetchStrategy
import download.fetch.LoggerConfig

object FetchDefaults {

    val defaultPriority = FetchPriority.ALL

    val defaultNetworkType = NetworkType.NORMAL

    val defaultCompletion = CompletionType.NONE

    val defaultStorageType = StorageType.NONE

    val defaultSortOrder = SortOrder.ASC

    val defaultUpdatePolicy = UpdatePolicy.UPDATE_ACCORDINGLY

    /**
     * Because initializers run in declaration order, any code added here can read the six defaults
     * above, but defaultFetcherFactory and defaultLoggerConfig are still null at this point.
     */
    init {
        // The instance is not kept.
        FetchRequest(null, FetchStrategy.SEQUENTIAL)
    }

    val defaultFetcherFactory = FetchFactory()

    val defaultLoggerConfig = LoggerConfig().apply {
        tag = "fetch2"
    }
}
