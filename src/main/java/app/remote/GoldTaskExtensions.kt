package app.remote

import androidx.lifecycle.viewModelScope
import app.crash.util.AppUtils
import com.kq.bjmfdj.api.ApiInterface
import app.storage.KeyValueStore
import app.task.ActionRunnable
import app.welfare.WelfareViewModel2
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask116
import ads.RewardCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/*
 * GoldTaskHelper's calls that wait for the welfare queue (WelfareViewModel2, ActionRunnable) and
 * the order flow's error handler (ActionCallback), written as extensions so callers still call
 * GoldTaskHelper.x; out of the build until those are.
 */

/** Fetches task index (taskByIndexFetcher) and hands the answer to submitGoldTask(task). */
fun GoldTaskHelper.submitGoldTask(model: GnThePostViewModel, index: Int) {
    model.viewModelScope.launch {
        // Loading stays hidden and the request cannot be cancelled; index goes to
        // taskByIndexFetcher.
        val flow = AppUtils.requestFlowWithLoading(model, false, false) { api: ApiInterface -> taskByIndexFetcher(api, index) }
        // A failure is only logged, so submitGoldTask(task) never runs and neither LiveData is
        // posted.
        AppUtils.catchFlowErrors(flow, ConfigHolder.taskIndexErrorHandler).collect { submitGoldTask(it.data) }
    }
}

/**
 * Posts the task to goldTaskLive even when it is null or lacks a GoldTask116 detail, so
 * observers always get an update first.
 */
fun GoldTaskHelper.submitGoldTask(task: GoldTask<*>?) {
    GoldTaskHelper.goldTaskLive.postValue(task)
    // A null task or a detail that is not a GoldTask116 posts an empty string to
    // goldTaskErrorLive and queues nothing.
    if (task?.detail as? GoldTask116 == null) {
        GoldTaskHelper.goldTaskErrorLive.postValue("")
        return
    }
    // Queue the task action once; duplicates are ignored.
    WelfareViewModel2.lazyInstance.value.apply {
        // The duplicate check relies on ActionRunnable equality; with reference equality every
        // call would add a new entry.
        val action = ActionRunnable(3, task)
        if (!actions.contains(action)) {
            actions.add(action)
        }
    }
}


/**
 * Reports false through the callback at once when no order number is stored, without launching
 * a request.
 */
fun GoldTaskHelper.fetchOrderStatus(model: GnThePostViewModel, callback: RewardCallback) {
    // The Ref holder lets the launched lambda read the same order number after this function
    // returns.
    val ref = Ref.ObjectRef<String>()
    // A missing order_no reads as the empty default, which counts as no order.
    ref.element = KeyValueStore.getInstance("").prefs.getString("order_no", "")
    // Without a stored order number the status cannot be queried.
    if (ref.element.isEmpty()) {
        callback.accept(false)
        return
    }
    // Launched in the view model's scope, so the query is cancelled when the view model is
    // cleared.
    model.viewModelScope.launch { PostRefFlowLambda(model, ref, callback).run() }
}
