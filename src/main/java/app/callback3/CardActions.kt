package app.callback3

import android.view.View
import androidx.fragment.app.Fragment
import ads.ListLoadCallback
import app.ads2.CardCallback
import app.ads2.RewardCheckTask
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.data.GoldBaseData
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.ui.search.SearchFragment

/**
 * One callback for several screens; kind picks what it does with arg and extra:
 * 0 and 16 claim gold tasks for the attached fragment (welfare tab, meal subsidy, appointment),
 * 2 is a web page's prompt request (name and items), 9 hands a drama list to a GnTheGetViewModel,
 * 11 shows and hides an ad container (arg), 12 and 13 forward a search result to arg, and
 * 14 forwards a story feed to extra.
 */
class CardActions(
    val arg: Any?,
    val extra: Any?,
    val kind: Int,
    val flag: Boolean
) : CardCallback, ListLoadCallback {

    /**
     * Kind 0 with no arg or extra, so only the task-claiming methods are usable.
     */
    constructor() : this(null, null, 0, false)

    constructor(kind: Int) : this(null, null, kind, false)

    constructor(kind: Int, flag: Boolean) : this(null, null, kind, flag)

    /** The prompt request's action name (kind 2). */
    @JvmField
    var name: Any? = null

    /** The prompt request's params (kind 2). */
    @JvmField
    var items: Any? = null

    /** The screen whose tasks are claimed. */
    var host: Fragment? = null

    fun attach(fragment: Fragment) {
        host = fragment
    }

    /**
     * Claims task code; fromResult reports the task as the server returns it rather than data.
     */
    fun handleTask(data: GoldBaseData, code: Int, fromResult: Boolean) {
        // code is passed on separately from data.base_id, which is the id the helper runs against.
        GoldTaskHelper.runWithCallback(data.base_id, ViewModelHolder.viewModel, RewardCheckTask(fromResult, this, data, code))
    }

    /** Claims the meal subsidy of the current meal. */
    fun claimCurrent(code: Int, data: GoldBaseData) {
        handleTask(data, code, false)
    }

    /** Claims the meal subsidy of a meal that has passed. */
    fun claimLast(data: GoldBaseData, code: Int, fromResult: Boolean) {
        handleTask(data, code, fromResult)
    }

    /** Claims a task that is ready to collect. */
    fun receiveTask(baseId: Int, task: GoldTask<*>) {
        // baseId goes in as the code argument, not as the task's base_id.
        handleTask(task, baseId, false)
    }

    /** Claims a task and reports it as the server returns it. */
    fun load(baseId: Int, task: GoldTask<*>) {
        handleTask(task, baseId, true)
    }

    /** A claimed task: its card is asked for again so that it shows the new state. */
    fun onResult(data: GoldBaseData?) {
        // A null result asks for no card.
        if (data != null) {
            GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, data.base_id)
        }
    }

    /**
     * Kinds other than 9, 12, 13 and 14 ignore the result.
     */
    override fun onSuccess(list: List<Any?>?) {
        when (kind) {
            // postValue, so the result may be delivered from any thread.
            9 -> (arg as GnTheGetViewModel).resultLiveData.postValue(list)
            12 -> (arg as ListLoadCallback).onSuccess(list)
            // the novel search answers the SDK's stories; the result list shows them as rows
            13 -> (arg as ListLoadCallback).onSuccess(SearchFragment.toDramaItems(ArrayList(list.orEmpty())))
            14 -> (extra as ListLoadCallback).onSuccess(list)
        }
    }

    override fun onError(message: String?) {
        when (kind) {
            9 -> (arg as GnTheGetViewModel).errorLiveData.postValue(message)
            // Kind 13 passes errors on unconverted, as kind 12 does.
            12, 13 -> (arg as ListLoadCallback).onError(message)
            14 -> (extra as ListLoadCallback).onError(message)
        }
    }

    /**
     * Only kind 11 reacts, and arg must then be a View or the cast throws.
     */
    override fun onShow(ad: Any?) {
        if (kind == 11) {
            (arg as View).visibility = View.VISIBLE
        }
    }

    override fun onClose() {
        if (kind == 11) {
            (arg as View).visibility = View.GONE
        }
    }
}
