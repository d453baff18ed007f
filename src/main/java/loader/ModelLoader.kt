package loader

import android.content.res.AssetManager
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

/**
 * Glide-like image loading: a loader turns a model (asset path, resource id, uri, url, bytes) into
 * data; factories build loaders, looking up the loaders they delegate to in the registry.
 */
interface ModelLoader<M, D>

/**
 * Star-projected aliases stand for a loader of any model and data type.
 */
typealias Loader = ModelLoader<*, *>
typealias DataLoader = ModelLoader<*, *>

interface LoaderFactory {
    fun build(registry: LoaderRegistry): ModelLoader<*, *>
}

interface LoaderRegistry {
    /**
     * Returns the loader that turns the model class into the data class.
     */
    fun build(model: Class<*>, data: Class<*>): ModelLoader<*, *>
}

typealias Loaders = LoaderRegistry

/** Opens the data of a content or file uri. */
interface UriFetcherFactory {
    /**
     * Builds a fetcher for this uri; the data is opened only when the fetcher is run.
     */
    fun createFetcher(uri: Uri): DataFetcher<*>
}

typealias UriFetcherSource = UriFetcherFactory

/** Opens the data of a path in the app's assets. */
interface AssetFetcherFactory {
    /**
     * The path is relative to the assets root given.
     */
    fun buildFetcher(assets: AssetManager, path: String): DataFetcher<*>
}

typealias AssetFetcherSource = AssetFetcherFactory

/** Loaded models by key; the size is the most entries kept. */
typealias ModelCache = com.bumptech.glide.load.model.ModelCache<Any, Any>

/**
 * Another name for the same cache type.
 */
typealias LoaderCache = ModelCache

/** The url model of remote images. */
typealias RemoteUrl = com.bumptech.glide.load.model.GlideUrl
