/*
 * Resets loading state after a failure, either by clearing a view model's flag or by calling a
 * callback.
 */
package app.data.api

import com.kq.bjmfdj.base.BaseViewModel

class ViewModelLoadingReset(private val mode: Int, private val obj: Any?) {

    fun reset(t: Throwable?) {
        if (mode != 0) {
            // Any non-zero mode expects obj to be a (Throwable?) -> Unit.
            val onFailure = obj as (Throwable?) -> Unit
            onFailure.invoke(t)
        } else {
            (obj as BaseViewModel).primaryLiveData.value = false
        }
    }
}
