// Stand-in for Glide's source generator state (com.bumptech.glide.load.engine.SourceGenerator, package-private
// in Glide): the load in flight and where a fetcher's answer goes, for the app's copy of its data callback.
package app.login

import app.modelload.ModelLoadData
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PostPageRequest(@JvmField val callback: FetcherReadyCallback, @JvmField val helper: Helper) {
    @Volatile
    @JvmField
    var loadData: ModelLoadData? = null

    /** Data to write to the disk cache on the next run. */
    @JvmField
    var dataToCache: Any? = null

    @JvmField
    var originalKey: Key? = null

    interface FetcherReadyCallback {
        fun reschedule(reason: Int)

        fun onDataFetcherReady(sourceKey: Key, data: Any?, fetcher: DataFetcher<*>, dataSource: DataSource, attemptedKey: Key?)

        fun onDataFetcherFailed(attemptedKey: Key?, e: Exception, fetcher: DataFetcher<*>, dataSource: DataSource)
    }

    class Helper(@JvmField val cacheStrategy: DiskCacheStrategy)
}
