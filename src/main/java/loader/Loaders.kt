package loader

import android.content.res.AssetManager
import android.content.res.Resources

/** Assets by path through [assetFetchers], or resource ids as uris through [uriLoader]. */
class LocalResourceLoader private constructor(
    @JvmField val assets: AssetManager?,
    @JvmField val assetFetchers: AssetFetcherFactory?,
    @JvmField val resources: Resources?,
    @JvmField val uriLoader: ModelLoader<*, *>?
) : ModelLoader<Any, Any> {
    /**
     * Asset form: it fetches by path, and resources and uriLoader stay null.
     */
    constructor(assets: AssetManager?, assetFetchers: AssetFetcherFactory) : this(assets, assetFetchers, null, null)

    /**
     * Resource form: assets and assetFetchers stay null, so each instance serves one kind only.
     */
    constructor(resources: Resources?, uriLoader: ModelLoader<*, *>) : this(null, null, resources, uriLoader)
}

/**
 * An alias names the same class and adds no new type.
 */
typealias ResourceDataLoader = LocalResourceLoader

/** Content and file uris through the fetchers of [fetchers]. */
class UriLoader(@JvmField val fetchers: UriFetcherFactory) : ModelLoader<Any, Any>

/**
 * Both aliases name UriLoader, so all three names are interchangeable.
 */
typealias UriDataLoader = UriLoader
typealias ContentUriLoader = UriLoader

/** Byte arrays, made by [factory]. */
class ByteLoader(@JvmField val factory: LoaderFactory) : ModelLoader<Any, Any>

/** Urls loaded once, then served from the cache of [cacheOwner]. */
class CachedUrlLoader(@JvmField val cacheOwner: Any?) : ModelLoader<Any, Any>

/** Remote urls handed to [delegate]. */
class DelegatingLoader(@JvmField val delegate: ModelLoader<*, *>, @JvmField val kind: Int) : ModelLoader<Any, Any>

/** Urls kept in [cache] once loaded. */
class CachingLoader(@JvmField val kind: Int, @JvmField val cache: ModelCache) : ModelLoader<Any, Any>
