/*
 * Builds a ring of meal entries from the award list of task 104, picks the current meal by the
 * hour of day, and derives a GetStatus. updateFromTask guards against missing data and then calls
 * updateCurrentState, which resets and rebuilds every field. When the state is not Wait, it posts
 * to statusLiveData. bindTaskObserver ties the gold task data and statusLiveData to updaters on a
 * NorsaVikFragment view.
 */
package app.welfare

import androidx.lifecycle.MutableLiveData

import app.crash.util.AppUtils
import app.norsavik.NorsaVikUpdater
import app.remote.GoldTaskHelper
import com.kq.bjmfdj.ui.norsaVik.NorsaVikFragment
import app.callback.DramaPayload
import app.callback.TaskDataSource

import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask104
import com.kq.bjmfdj.data.GoldTask104Per

import java.time.LocalTime

class MealTaskTracker {
    var firstMeal: DramaPayload? = null        // 早餐
    var currentMeal: DramaPayload? = null    // 当前餐
    var lastMeal: DramaPayload? = null         // 可补领的餐
    var state : GetStatus? = null
    var initialized = false

    /**
     * This is empty when there is no current meal. If the current meal's status is 3, the name
     * comes from the next meal in the ring. Indexes 0 to 2 map to the first three names, and any
     * higher index maps to the fourth.
     */
    val mealName: String get() {
        return currentMeal?.let {
            var data = it.index
            if ((it.body as GoldTask104Per).status == 3)
                    data = (it.next as DramaPayload).index
            when(data) {
                0 -> "早饭"
                1 -> "午饭"
                2 -> "晚饭"
                else -> "夜宵"
            }
        }.orEmpty()
    }

    /**
     * The fields are cleared first, so nothing from a previous task list survives a rebuild.
     */
    private fun updateCurrentState(task: GoldTask<*>) {
        state = GetStatus.Wait
        lastMeal = null
        currentMeal = null
        firstMeal = null
        val hour = LocalTime.now().hour
        var prev: DramaPayload? = null
        (task.detail as GoldTask104).award?.forEachIndexed {i, meal ->
            val item = DramaPayload().apply {
                body = meal
                index = i
            }
            prev?.let {
                it.next = item
                val preview = it.body as GoldTask104Per   //上一餐
                // A meal is current when the hour lies in [previous meal's end, this meal's end).
                // For example, previous end 9, this end 14 and hour 11 pick this meal. The first
                // meal is never picked this way.
                if (preview.end.toInt() <= hour && hour < meal.end.toInt())
                    currentMeal = item
            }
            // Later meals overwrite earlier state values, so list order decides between CanGetCur
            // and CanGetLast.
            if (hour >= meal.start.toInt() && hour < meal.end.toInt() && meal.status == 1) {
                state = GetStatus.CanGetCur
            }
            if (meal.status == 2) {
                state = GetStatus.CanGetLast
                lastMeal = item
            }

            // 设置第一餐（只在第一次遍历时设置）
            if (firstMeal == null) {
                firstMeal = item
            }

            prev = item
        }
        // This closes the ring. The last meal's next points to the first, so mealName can always
        // follow next.
        prev?.next = this.firstMeal
        prev?.let {
            // Once the hour is past the end of the last meal (for example, end 22 and hour 23),
            // WaitTomorrow overrides any earlier state.
            if ((it.body as GoldTask104Per).end.toInt() < LocalTime.now().hour) {
                state = GetStatus.WaitTomorrow
            }
        }

        if (currentMeal == null)   // 未落在任何时段时回到第一餐
            currentMeal = firstMeal
        // Registration happens once per tracker, however many updates arrive.
        if (!initialized) {
            initialized = true
            AppUtils.getInstance().register(androidx.constraintlayout.helper.widget.a_2(4, this))
        }
        if (state != GetStatus.Wait)
            // Observers are notified only when state is not Wait.
            statusLiveData.postValue("")
    }
    companion object {
        /**
         * This is a shared tracker, created on first access.
         */
        val instance by lazy { MealTaskTracker() }

        @JvmStatic
        fun updateFromTask(tracker: MealTaskTracker, task: GoldTask<*>) {
            // Detail and award are both required, otherwise the current state is left unchanged.
            if (task.detail as GoldTask104? == null)
                return
            if ((task.detail as GoldTask104).award == null)
                return
            tracker.updateCurrentState(task)
        }
    }

    val statusLiveData = MutableLiveData<String>()

    /**
     * The meal page follows task 104 (this tracker's meals and its award list) and this tracker's
     * status (its button and hours).
     */
    fun bindTaskObserver(fragment: NorsaVikFragment) {
        // Each emission runs the holder observer before the fragment updater. Both observers stop
        // with the fragment's view lifecycle.
        GoldTaskHelper.goldData.observe(fragment.viewLifecycleOwner) {
            HolderEventObserver(this, 0).invoke(it)
            NorsaVikUpdater(fragment, 0).invoke(it)
        }
        statusLiveData.observe(fragment.viewLifecycleOwner) { NorsaVikUpdater(fragment, 1).invoke(it) }
    }
    var dataSource: TaskDataSource? = null
}
