package ads

import androidx.profileinstaller.TaskRunnable
import app.callback3.CallbackRouter
import app.crash.util.CrashUtils
import app.callback.DramaPayload
import app.my.DramaPageController
import app.remote.LinkItem
import com.kq.bjmfdj.data.RecommendBean
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import dramas.ResultCallback
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * The drama and novel lists the app keeps between screens (ObjectFactory kind 8 sets the story
 * list and the per-category story cache), the follow list's pages and the opening of a list row.
 */
class AppServices {
    /** The novel feed shown on the search page; empty until the first feed page arrives. */
    lateinit var storyList: ArrayList<NovStory>

    /** Novels by category id, filled by the requests of the pages that show them. */
    lateinit var storyCache: LinkedHashMap<Int, ArrayList<NovStory>>

    /** A drama row (the SDK's or the server's) opens the play screen at the drama; a novel row opens the reader. */
    fun openLink(item: LinkItem) {
        // Any other source opens nothing. A drama row uses its id, and a server row its shortplay
        // id.
        when (val source = item.source) {
            is DJXDrama -> com.bumptech.glide.c.E(CrashUtils.getApplicationInstance(), source.id)
            is RecommendBean -> com.bumptech.glide.c.E(CrashUtils.getApplicationInstance(), source.shortplay_id)
            is NovStory -> AppConfig.lazyInstance.openReader(source)
        }
    }

    /**
     * One page of the follow list for the drama page that payload's controller (DramaPageController)
     * keeps; page 1 replaces the page's rows, later pages add to them.
     */
    fun requestDrama(page: Int, payload: DramaPayload) {
        // Throws if the payload's controller is not a DramaPageController.
        val controller = payload.controller as DramaPageController
        loadFavorites(page, object : ListLoadCallback {
            override fun onSuccess(items: List<*>) {
                // Without the fragment or its adapter, the loaded page is dropped.
                val adapter = controller.dramaFragment?.getListAdapter() ?: return
                // Page 1 clears the rows first, so a refresh does not duplicate them.
                if (page == 1) adapter.items.clear()
                // Items that are not LinkItems are skipped.
                adapter.items.addAll(items.filterIsInstance<LinkItem>())
                adapter.notifyDataSetChanged()
            }

            // Errors are dropped, and the list stays as it was.
            override fun onError(message: String?) {
            }
        })
    }

    /** The dramas of the server's rows (by their shortplay ids) as the drama SDK has them, to callback. */
    fun processList(list: Any, callback: ListLoadCallback) {
        // Rows that are not RecommendBean are skipped, and the rest keep their order.
        AdRepositoryUtils.queryByIds((list as List<*>).mapNotNull { (it as? RecommendBean)?.shortplay_id }, callback)
    }

    companion object {
        /**
         * Made on first use from the factory; a result of another type throws then.
         */
        val lazyInstance = lazy { ObjectFactory.cacheFactory() as AppServices }

        val instance: AppServices
            get() = lazyInstance.value

        /** Category names to ids of the search page's three category rows. */
        val firstCategories = LinkedHashMap<String, String>()
        val secondCategories = LinkedHashMap<String, String>()
        val defaultCategories = LinkedHashMap<String, String>()

        /** The search page's category ids by type; typeKey is the type it opens with (ids "": every category). */
        val typeMap = linkedMapOf("" to "")
        var typeKey = ""

        /** Unfollows the rows' dramas in the drama SDK; the callback gets how many were unfollowed. */
        fun deleteFavorites(items: List<LinkItem?>, callback: ResultCallback) {
            val service = DJXSdk.service()
            val dramas = items.mapNotNull { it?.source as? DJXDrama }
            // With no service or no drama rows, 0 is reported at once, because no answer would
            // ever come.
            if (service == null || dramas.isEmpty()) {
                callback.onResult(0)
                return
            }
            // left counts the pending answers, and the last answer, success or error, reports
            // done. For example, three dramas with one failure report 2.
            var left = dramas.size
            var done = 0
            for (drama in dramas) {
                service.favorCancel(drama.id, object : IDJXService.IDJXCallback<Boolean> {
                    override fun onSuccess(data: Boolean, others: DJXOthers?) {
                        // A success answer of false counts as not unfollowed.
                        if (data) done++
                        if (--left == 0) callback.onResult(done)
                    }

                    override fun onError(error: DJXError) {
                        if (--left == 0) callback.onResult(done)
                    }
                })
            }
        }

        /** Clears the drama watch history; the callback gets true once it is cleared. */
        fun clearHistory(callback: RewardCallback) {
            val service = DJXSdk.service()
            // No service counts as not cleared.
            if (service == null) {
                callback.accept(false)
                return
            }
            service.clearHistory(object : IDJXService.IDJXCallback<Boolean> {
                override fun onSuccess(data: Boolean, others: DJXOthers?) = callback.accept(data)

                override fun onError(error: DJXError) = callback.accept(false)
            })
        }

        /** One page (20 dramas) of the follow list, as LinkItems, or the error text. */
        fun loadFavorites(page: Int, callback: ListLoadCallback) {
            // run() is called directly, so the request starts on the caller's thread.
            TaskRunnable(null, page, CallbackRouter(CallbackRouter.TYPE_DRAMA_LIST, callback), 5).run()
        }
    }
}
