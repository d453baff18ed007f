package app.welfare

import com.kq.bjmfdj.data.GoldTask

/**
 * Kind 0: a new meal-subsidy task (104) rebuilds the meal tracker's state; a null task leaves it.
 */
class HolderEventObserver(private val holder: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // kind is not read. A non-null value must be a GoldTask, and holder must be a
        // MealTaskTracker.
        val task = value as GoldTask<*>? ?: return
        MealTaskTracker.updateFromTask(holder as MealTaskTracker, task)
    }
}
