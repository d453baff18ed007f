/*
 * Keeps each book's reading progress in local key-value stores seeded from the server's favorites
 * list. init registers a bus listener and, until a stored flag records a successful fetch,
 * requests the first page of favorites. Each returned book's story index is then saved as its
 * chapter, with page 0. A token update event clears the per-book stores and fetches again.
 */
package com.bytedance.sdk.djx.proguard2.cache

import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.ev.BETokenUpdate
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.proguard2.api.NovActionApi
import com.bytedance.sdk.djx.proguard2.response.ApiResponse
import com.bytedance.sdk.djx.proguard2.novel.NovBookData
import com.bytedance.sdk.djx.utils.SP
import com.bytedance.sdk.djx.utils.SPUtils
import com.bytedance.sdk.djx.utils.bus.BusEvent
import com.bytedance.sdk.djx.utils.bus.DJXBus
import com.bytedance.sdk.djx.utils.bus.IBusListener
import com.nativekv.NativeKV
import java.io.File

object BookCacheManager {

    private const val SP_NAME = "cache_def"
    private const val KEY_HAS_REQ_NET = "has_req_net"

    /**
     * Opened lazily, so the store is created on its first use in init.
     */
    private val sp by lazy { SP.novReader(SP_NAME) }
    private val mListener: IBusListener = BusListener()

    @JvmStatic
    fun onBusEvent(event: BusEvent) {
        handleEvent(event)
    }

    private fun handleEvent(event: BusEvent?) {
        when (event) {
            is BETokenUpdate -> {
                onTokenUpdated()
            }
        }
    }

    /**
     * 清理缓存
     */
    fun clearStaleCaches() {
        val dir = NativeKV.getRootDir() ?: return
        File(dir).listFiles()?.forEach {
            // Only files with no extension and the nov_book_ prefix are cleared; every other file
            // is left as is.
            if (it.extension.isEmpty() && it.name.startsWith("nov_book_")) {
                SPUtils.getInstance(it.name).clear()
            }
        }
    }

    fun init() {
        DJXBus.getInstance().addListener(mListener)
        // The flag is set only on a successful response, so a failed fetch is tried again on the
        // next init.
        if (!sp.getBoolean(KEY_HAS_REQ_NET, false)) {
            requestBooks()
        }
    }

    private fun onTokenUpdated() {
        clearStaleCaches()
        requestBooks()
    }

    /**
     * 请求书架列表
     */
    private fun requestBooks() {
        NovActionApi.fetchFavoritePage(1, 50, BookListCallback())
    }

    class BookListCallback : IApiCallback<ApiResponse> {
        override fun onApiSuccess(response: ApiResponse?) {
            sp.put(KEY_HAS_REQ_NET, true)
            val books = response?.data as List<NovBookData>? ?: return
            for (book in books) {
                val bName = book.bookId
                SpProgressStore(bName).saveProgress(book.story.index.toString(), 0)
            }
        }

        override fun onApiFailure(error: DJXError, response: ApiResponse?) {
        }
    }

}
