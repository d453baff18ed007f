/*
 * Counts seconds of unpaused time on a background coroutine, and on each 60th counted second
 * passes the minute total to the registered callbacks. The start method launches the loop once and
 * unpauses it. The pause method stops counting without ending the loop, so the total carries
 * across pauses. Callbacks run on the main thread when the minute LiveData reaches its observer
 * under the process lifecycle.
 */
package com.kq.bjmfdj.api

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

import com.kq.bjmfdj.GnApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
class GnTimeCalcAndDone {
    private var isLaunch = false
    @JvmField
    var isPaused = false
    @JvmField
    var mTotalSec = 0L
    private val mTimeScope = CoroutineScope(Dispatchers.Default)
    private var mMinuteList = mutableListOf<(m: Long) -> Unit>()
    @JvmField
    var mMinuteCallback: MutableLiveData<Long> = MutableLiveData()

    fun doMinuteCallback(l: Long) {
        for (function in mMinuteList) {
            function(l)
        }
    }

    private fun run() {
        // Without this guard, a second start call would launch another loop and another observer,
        // and the count would advance twice per second.
        if (isLaunch) return
        isLaunch = true
        GnApplication.getApplicationInstance()
        val owner: LifecycleOwner = ProcessLifecycleOwner.get()
        // LiveData.observe must run on the main thread, so the first start call has to come from
        // there.
        mMinuteCallback.observe(owner, ::doMinuteCallback)
        // Counts running seconds while not paused and reports each full minute
        mTimeScope.launch {
            while (true) {
                delay(1000)
                if (!isPaused) {
                    mTotalSec++
                    if (mTotalSec % 60 == 0L) {
                        // For example, 120 unpaused seconds post 2. postValue keeps only the
                        // latest value if several arrive before the main thread handles them.
                        mMinuteCallback.postValue(mTotalSec / 60)
                    }
                }
            }
        }
    }

    fun start() {
        run()
        isPaused = false
    }

    fun pause() {
        isPaused = true
    }

    fun addMinuteCallback(r: (m: Long) -> Unit) {
        // Each registration gets 0 at once, even a duplicate; keep the same reference, because
        // removeMinuteCallback needs it.
        r(0)
        if (mMinuteList.contains(r)) return
        mMinuteList.add(r)
    }

    fun getTotalSec(): Long {
        return mTotalSec
    }

    fun removeMinuteCallback(r: (m: Long) -> Unit) {
        mMinuteList.remove(r)
    }

    companion object {
        val instance: GnTimeCalcAndDone by lazy { GnTimeCalcAndDone() }
    }
}
