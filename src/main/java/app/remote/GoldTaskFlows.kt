package app.remote

import ads.RewardCallback
import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.GoldBaseData

/**
 * Finishes task baseId (finishTask) and tells callback how it went: GoldTaskResult(true, the task
 * as it now stands) or GoldTaskResult(false, null).
 */
suspend fun loadGoldTaskCoroutine(model: GnThePostViewModel, baseId: Int, callback: RewardCallback?) {
    // A failure logs under finishTask and reports GoldTaskResult(false, null); the collect block
    // then never runs.
    AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(model, false, false) { finishTaskRequest(it, baseId) }) {
        FlowErrorLog("finishTask").invoke(it)
        callback?.accept(GoldTaskResult(false, null))
    }.collect {
        // the wheel's draw (113) answers with the prize it drew, which turns the wheel
        if (baseId == 113) GoldTaskHelper.luckyRewardResult.postValue(it.data)
        // Data that is not a GoldBaseData still reports success, with a null task.
        callback?.accept(GoldTaskResult(true, it.data as? GoldBaseData))
    }
}

/** Reloads every task (task/index) into GoldTaskHelper.allTaskLive. */
suspend fun postRefreshTask(model: GnThePostViewModel, errorModel: GnThePostViewModel) {
    // Failures are only logged, so allTaskLive keeps its last value.
    AppUtils.catchFlowErrors(
        AppUtils.requestFlowWithLoading(model, false, false) { AllTaskLambda().run(it) },
        ConfigHolder.allTaskErrorHandler
    ).collect {
        GoldTaskHelper.allTaskLive.postValue(it.data)
    }
}
