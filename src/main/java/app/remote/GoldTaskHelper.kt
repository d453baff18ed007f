package app.remote

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.storage.KeyValueStore
import app.task.ActionRunnable
import app.welfare.WelfareViewModel2
import com.kq.bjmfdj.data.GlobalConfig
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask116
import ads.RewardCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Holds shared LiveData and mutable state for gold-task requests; every field is process-wide, so
 * all view models see the same values.
 */
object GoldTaskHelper {
    val liveA = MutableLiveData<Any?>()
    val liveB = MutableLiveData<Any?>()
    val liveC = MutableLiveData<Any?>()
    val liveD = MutableLiveData<Any?>()
    val liveE = MutableLiveData<Any?>()
    val liveF = MutableLiveData<Any?>()
    val liveG = MutableLiveData<Any?>()
    val liveH = MutableLiveData<Any?>()
    val liveI = MutableLiveData<Any?>()
    val liveJ = MutableLiveData<Any?>()
    val liveK = MutableLiveData<Any?>()
    val liveL = MutableLiveData<Any?>()
    val liveM = MutableLiveData<Any?>()
    val liveN = MutableLiveData<Any?>()
    val liveO = MutableLiveData<Any?>()
    val liveP = MutableLiveData<Any?>()
    var counter: Int = 0
    val goldTaskLive = MutableLiveData<Any?>()
    val goldTaskErrorLive = MutableLiveData<Any?>()
    val liveS = MutableLiveData<Any?>()
    val liveT = MutableLiveData<Any?>()
    val liveU = MutableLiveData<Any?>()
    val liveV = MutableLiveData<Any?>()
    val liveW = MutableLiveData<Any?>()
    val liveX = MutableLiveData<Any?>()
    val liveY = MutableLiveData<Any?>()
    val liveZ = MutableLiveData<Any?>()
    val liveBigA = MutableLiveData<Any?>()
    var globalConfig: GlobalConfig = GlobalConfig()
    val liveBigC = MutableLiveData<Any?>()
    val liveBigD = MutableLiveData<Any?>()
    val liveBigE = MutableLiveData<Any?>()
    val liveBigF = MutableLiveData<Any?>()
    var currentOrderNo: String = ""
    val liveBigI = MutableLiveData<Any?>()
    val liveBigJ = MutableLiveData<Any?>()

    /**
     * Posts the task to goldTaskLive even when it is null or lacks a GoldTask116 detail, so
     * observers always get an update first.
     */
    fun submitGoldTask(task: GoldTask?) {
        GoldTaskHelper.goldTaskLive.postValue(task)
        // A null task or a detail that is not a GoldTask116 posts an empty string to
        // goldTaskErrorLive and queues nothing.
        if ((task?.detail as GoldTask116?) == null) {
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
     * Each run method launches in the model's viewModelScope, so the work is cancelled when that
     * view model is cleared.
     */
    fun runWithIndex(model: GnThePostViewModel, i: Int) {
        model.viewModelScope.launch { postLoadLambda(model, i) }
    }

    fun runPost(model: GnThePostViewModel) {
        model.viewModelScope.launch { postFlowCollector(model) }
    }

    fun runWithCallback(
        i: Int,
        model: GnThePostViewModel,
        callback: RewardCallback,
    ) {
        model.viewModelScope.launch { loadGoldTaskCoroutine(model, i, callback) }
    }
    fun runRefreshAll(model: GnThePostViewModel) {
        // The same model is passed twice because the target function takes two view-model
        // arguments.
        model.viewModelScope.launch { postRefreshTask(model, model) }
    }

    fun runIndexQuery(model: GnThePostViewModel, i: Int) {
        model.viewModelScope.launch { taskIndexCollector(model, i) }
    }

    fun runDoubleModel(model: GnThePostViewModel) {
        model.viewModelScope.launch { dualViewModelLambda(model, model) }
    }

    fun runLoad(model: GnThePostViewModel) {
        model.viewModelScope.launch { postListFlowLambda(model) }
    }

    /**
     * Reports false through the callback at once when no order number is stored, without launching
     * a request.
     */
    fun fetchOrderStatus(model: GnThePostViewModel, callback: RewardCallback) {
        // The Ref holder lets the launched lambda read the same order number after this function
        // returns.
        val ref = Ref.ObjectRef<CharSequence>()
        ref.element = KeyValueStore.getInstance("").prefs.getString("order_no", "")
        // Without a stored order number the status cannot be queried.
        if (ref.element.isEmpty()) {
            callback.accept(false)
            return
        }
        model.viewModelScope.launch { postRefFlowLambda(model, ref, callback) }
    }
}
